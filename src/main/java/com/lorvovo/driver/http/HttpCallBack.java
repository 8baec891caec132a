/*
 * Base for HTTP result callbacks that captures its concrete type argument T when constructed;
 * subclasses must implement error and success, while every other hook does nothing by default.
 */
package com.lorvovo.driver.http;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class HttpCallBack<T> {

    public Type mType;

    public HttpCallBack() {
        Type superclass = getClass().getGenericSuperclass();
        // A subclass declared without a type argument has a plain Class as its superclass, so no
        // type is kept.
        if (superclass instanceof Class) {
            // 会出现这种情况，说明用的不是泛型
            mType = null;
        } else {
            ParameterizedType parameterizedType = (ParameterizedType) superclass;
            // 第一个泛型参数
            Type type = parameterizedType.getActualTypeArguments()[0];
            // For new HttpCallBack<List<String>>() {...}, this stores List<String> in Gson's own
            // Type form.
            mType = $Gson$Types.canonicalize(type);
        }
    }

    public void start(){}
    public abstract void error(String err);
    public void driverDisable(){}
    public void driverTimed(){}
    public void notDriver(){}
    public void carDisable(){}
    public void carTimed(){}
    public void notCar(){}
    public void carRepeat(){}

    public void end(){
    }
    public abstract void success(T data);
    public void successInfo(String msg){}
}
