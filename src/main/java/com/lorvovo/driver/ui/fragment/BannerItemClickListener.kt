/*
 * Click listener for XBanner items; onItemClick is given the banner, model, view and position but
 * does nothing with them.
 */
package com.lorvovo.driver.ui.fragment

import android.view.View
import com.stx.xhb.xbanner.XBanner

class BannerItemClickListener : XBanner.OnItemClickListener {
            override fun onItemClick(banner: XBanner, model: Any, view: View,  position: Int) {
            }


        }
