/*
 * Holds the settings for browser preview as public, mutable fields with built-in defaults. set
 * copies every field from another instance except isPortChanged, which keeps its own value.
 */
package com.mirevo.designer.options;

public class BrowserInfo {
    //预览方式设置（true表示浏览器外部预览模式，false表示内部预览模式）
    public boolean isPreview = true;
    // 浏览器预览时用的服务器地址
    public String host = "127.0.0.1";
    // 浏览器预览时用的服务器端口
    public String port = "8890";
    // 浏览器预览时用的服务器管理端口
    public String adminport = "8891";
    // 浏览器预览时用的用户名
    public String user = "previewuser";
    // 浏览器预览时用的密码
    public String password = "CHANGE_ME";
    // 浏览器预览时用的Servlet路径
    public String sevletpath = "jrserver";
    // 浏览器名
    public String browsername = "MyBrowser";
    // 浏览器可执行文件路径
    public String browserpath = "C:/Program Files/Internet Explorer/IEXPLORE.EXE";
    /**
     * set() never touches this flag, so copying settings neither clears nor raises it.
     */
    public boolean isPortChanged = false;

    // 给当前对象的BrowserInfo赋值
    public void set(BrowserInfo info) {
        // info must not be null, or this first read throws NullPointerException.
        this.isPreview = info.isPreview;
        this.host = info.host;
        this.port = info.port;
        this.adminport = info.adminport;
        this.user = info.user;
        this.password = info.password;
        this.sevletpath = info.sevletpath;
        this.browsername = info.browsername;
        this.browserpath = info.browserpath;
    }
}
