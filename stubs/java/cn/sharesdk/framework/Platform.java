// Stand-in for a ShareSDK platform (SinaWeibo, TencentWeibo, Wechat): only its name.
package cn.sharesdk.framework;

public class Platform {
	public final String name;

	public Platform(String name) {
		this.name = name;
	}
}
