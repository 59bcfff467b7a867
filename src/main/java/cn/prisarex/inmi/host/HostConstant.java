package cn.prisarex.inmi.host;

/**
 * Host configuration constants for the application
 */
public class HostConstant {
	// 下载host 文件的url
	// 下载host 文件的url；系统属性 inmi.hostconfig.url 可把它指向别处（如本机的后端替身）
	public static final String HOST_DOWNLOAD_URL = System.getProperty("inmi.hostconfig.url",
			"http://file.filehost.example/app/generic/config.json");
	// 下载到sdcard 的文件名
	public static final String HOST_FILE_NAME = "hostconfig";
	// 用于访问服务器业务逻辑，如登陆，注册，好友管理等
	public static final String API_REQUEST_BASE_URL = "http://api.videohost.example:8085";
	// 默认请求播放地址的url
	public static final String PLAY_URL_REQUEST_BASE_URL = "http://play.videohost.example:8080";
	// me2运营数据上传与获取的URL
	public static final String ME2_LOG_REQUEST_BASE_URL = "http://me2log.videohost.example";

	
	

}
