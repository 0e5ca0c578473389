// Stand-in for the channel SDK's signed-in account; the real SDK is not served by any registry.
package com.appchina.usersdk;

public class Account {

	public String ticket;
	public long userId;
	public String userName;
}
