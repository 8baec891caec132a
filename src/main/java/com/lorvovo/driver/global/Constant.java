/*
 * Holds fixed strings naming the app and its base directory.
 */
package com.lorvovo.driver.global;

import com.lorvovo.driver.camera.utils.FileUtils;

import java.io.File;

public class Constant {

  /** 应用名: 全称 */
  public static final String APP_NAME = "WildmaIDCardCamera";
  /** 项目基本目录 */
  public static final String BASE_DIR = APP_NAME + File.separator;
  /** 根目录 */
  public static final String DIR_ROOT = FileUtils.getRootPath() + File.separator + BASE_DIR;

}
