// Stand-in for the channel SDK's app parameters; the real SDK is not served by any registry.
package com.yyh.sdk;

public class CPInfo {

	public int loginId;
	public String loginKey;
	public String appid;
	public String privateKey;
	public String publicKey;
	public int orientation;
}
