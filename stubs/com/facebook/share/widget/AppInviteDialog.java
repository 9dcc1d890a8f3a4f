// Stand-in for the Facebook SDK's app invite dialog and its result.
package com.facebook.share.widget;

public class AppInviteDialog {
	public static final class Result {
	}
}
