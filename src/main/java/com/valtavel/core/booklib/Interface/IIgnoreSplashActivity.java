package com.valtavel.core.booklib.Interface;

//标记一哈，不需要执行spalshactivity加载等用时业务逻辑的activity里面
public interface IIgnoreSplashActivity {

}
