// Stand-in for the channel SDK's order parameters; it keeps each value so that a test can read what
// was sent. The real SDK is not served by any registry.
package com.yyh.sdk;

public class PayParams {

	public int waresid;
	public String waresName;
	public String cporderid;
	public int price;
	public String cpprivateinfo;
	public String notifyurl;

	public PayParams buildWaresid(int waresid) {
		this.waresid = waresid;
		return this;
	}

	public PayParams buildWaresName(String waresName) {
		this.waresName = waresName;
		return this;
	}

	public PayParams buildCporderid(String cporderid) {
		this.cporderid = cporderid;
		return this;
	}

	public PayParams buildPrice(int price) {
		this.price = price;
		return this;
	}

	public PayParams buildCpprivateinfo(String cpprivateinfo) {
		this.cpprivateinfo = cpprivateinfo;
		return this;
	}

	public PayParams buildNotifyurl(String notifyurl) {
		this.notifyurl = notifyurl;
		return this;
	}
}
