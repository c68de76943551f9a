/*
 * Runs the whole game flow once as a walkthrough: it prints bridge facts, then does init, login, a
 * payment, a role report, logout and exit, and finally prints every recorded listener event. It
 * never calls startGame, so server stays null and stopGame skips stopping it.
 */
package com.game;

import android.content.DialogInterface;

import com.game.usdk.GameTestBase;
import com.game.usdk.GameUSDK;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's example, not a test: it starts the game under Robolectric against the account
 * server already running on 127.0.0.1:8602 and does the game's part. mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample extends GameTestBase {

	@Test
	public void start() throws Exception {
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
		System.out.println("version " + LuaJavaBridge.getAppVersion() + " (" + LuaJavaBridge.getAppInnerVersion()
				+ "), gid " + LuaJavaBridge.getConfGid() + ", pid " + LuaJavaBridge.getConfPid());
		System.out.println("model " + LuaJavaBridge.getPhoneModel() + ", network " + LuaJavaBridge.phoneNetwork()
				+ ", memory " + LuaJavaBridge.getTotalMemory() + " MB, oaid " + LuaJavaBridge.getOaid());
		LuaJavaBridge.callbackLua("ready", 1);

		GameUSDK.getInstance().setSwitchAccountListener(this);
		platform = GameUSDK.getInstance().createPlatform(activity, null);
		initAndLogin();
		// a new player: put the real-name prompt aside
		ShadowDialog.getLatestDialog().dismiss();
		// waitFor("pay") matches either paySuccess or payFail, so the run goes on whatever billing
		// answers.
		platform.pay(activity, new GameUOrder("60元宝", "6.00"), this);
		waitFor("pay");
		GameUGameData data = new GameUGameData();
		data.setDataType(1003);
		data.setZoneId("1");
		data.setZoneName("一区");
		data.setRoleId("1");
		data.setRoleName("玩家");
		platform.reportData(data);
		platform.logout(activity, this);
		waitFor("logoutSuccess");
		platform.exit(activity, this);
		// Exit reports success only after the confirm dialog's positive button is pressed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("exitSuccess");
		for (String event : events) {
			System.out.println(event);
		}
	}
}
