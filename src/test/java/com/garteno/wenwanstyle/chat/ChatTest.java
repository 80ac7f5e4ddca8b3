/*
 * Drives the chat screens end to end under Robolectric: users and friendships are made through the
 * server's own paths, and DiscoverData.loginAt switches who is logged in partway through a test.
 * Each switch must move the chat client (EMClient) to the new user's server userid, so what one
 * user sends is read back after logging in as the other. The static helpers render list rows
 * through their adapters, search view trees depth-first and pick fragments by class, so assertions
 * read what the adapters would draw.
 */
package com.garteno.wenwanstyle.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.activity.discover.ChatActivity;
import com.garteno.wenwanstyle.activity.discover.PersonalDetailActivity;
import com.garteno.wenwanstyle.activity.discover.UnOfficialdetailsActivity;
import com.garteno.wenwanstyle.discover.DiscoverData;
import com.garteno.wenwanstyle.fragment.discover.ContactListFragment;
import com.garteno.wenwanstyle.fragment.discover.ConversationListFragment;
import com.garteno.wenwanstyle.fragment.discover.DiscoverRightFragment;
import com.garteno.wenwanstyle.fragment.main.DiscoverFragment;
import com.garteno.wenwanstyle.widget.BadgeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Chat through the chat stand-in: A writes to B from B's page; B sees it on the main screen and in the lists. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	/**
	 * Runs Screens.server() once, before any test of the class, so that work happens ahead of the
	 * first test rather than inside one.
	 */
	@BeforeClass
	public static void server() {
		Screens.server();
	}

	/**
	 * Asks the adapter for a fresh view of each row (convertView null) instead of reading
	 * on-screen children, so rows count even before layout; rows lacking textId are skipped, so
	 * the result can be shorter than getCount(). Tests compare its toString, e.g. "[明天潘家园见]" for
	 * one row.
	 */
	static List<String> texts(ListView list, int textId) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView t = row.findViewById(textId);
			if (t != null) out.add(t.getText().toString());
		}
		return out;
	}

	/**
	 * Depth-first pre-order search: the root itself is tested first, then each child in index
	 * order, and the first match or null is returned; it reaches the chat screen's EditText,
	 * Button and ListView without their ids.
	 */
	static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) return type.cast(root);
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}

	/**
	 * Returns the first fragment of the class in list order and fails with "no <SimpleName>"
	 * instead of answering null, so a missing fragment is reported at the lookup itself.
	 */
	static <T extends Fragment> T child(List<Fragment> fragments, Class<T> type) {
		for (Fragment f : fragments) {
			if (type.isInstance(f)) return type.cast(f);
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/**
	 * A and B follow each other; A sends from B's personal page, then B, logged in, must see a
	 * badge on the discover tab, A's nickname and text in 消息, the message in a reopened chat, and
	 * A among the 好友 contacts.
	 */
	@Test
	public void friendWritesFromPersonalPageAndReceiverSeesIt() {
		String a = DiscoverData.newPhoneUser(), b = DiscoverData.newPhoneUser();
		String ia = DiscoverData.userid(a), ib = DiscoverData.userid(b);
		String nickA = Screens.server().store().find("users", "userid", ia).getString("nickname");
		DiscoverData.friends(ia, ib);
		// Built before either login and kept for the whole test, so the badge and fragments
		// checked later belong to this same MainActivity while B is logged in.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		DiscoverData.loginAt(a, 39.9, 116.4);
		// The chat client's user must be the server userid, although loginAt was given only the
		// phone.
		assertEquals(ia, EMClient.getInstance().getCurrentUser());
		ActivityController<PersonalDetailActivity> opening = Robolectric.buildActivity(PersonalDetailActivity.class,
				new Intent().putExtra("watchUserId", ib)).create().start().postCreate(null).resume();
		PersonalDetailActivity person = opening.get();
		// 发消息 tapped before the profile's reply has arrived does nothing yet
		shadowOf(person).clearNextStartedActivities();
		person.findViewById(R.id.bt_send_message).performClick();
		assertNull(shadowOf(person).getNextStartedActivity());
		// Once visible, the page's follow button reading 已关注 marks the profile reply as handled;
		// only after that must the click start ChatActivity.
		opening.visible();
		TextView attention = person.findViewById(R.id.bt_attention);
		Screens.waitFor(() -> "已关注".contentEquals(attention.getText()));
		shadowOf(person).clearNextStartedActivities();
		person.findViewById(R.id.bt_send_message).performClick();
		Intent open = shadowOf(person).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
		// Built from the exact intent the page started, so its extras pick the conversation with
		// B.
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		View chatView = chat.findViewById(R.id.container);
		// The first EditText and first Button found depth-first serve as the message box and the
		// send button.
		find(chatView, EditText.class).setText("明天潘家园见");
		find(chatView, Button.class).performClick();

		// Logging in as B switches the chat client; the message A sent must now show as unread for
		// B.
		DiscoverData.loginAt(b, 39.91, 116.4);
		assertEquals(ib, EMClient.getInstance().getCurrentUser());
		View tab3 = main.findViewById(R.id.home_tab_3_img);
		BadgeView[] badge = new BadgeView[1];
		// The badge has no id here, so it is sought under the tab image's grandparent; each poll
		// both looks it up and checks it is VISIBLE, and the one-slot array carries it out of the
		// lambda.
		Screens.waitFor(() -> (badge[0] = find((View) tab3.getParent().getParent(), BadgeView.class)) != null
				&& badge[0].getVisibility() == View.VISIBLE);
		BadgeView dot = badge[0];

		main.findViewById(R.id.home_tab_3).performClick();
		// Opening the tab must hide the badge at once, checked without waiting.
		assertEquals(View.GONE, dot.getVisibility());
		DiscoverFragment discover = child(main.getSupportFragmentManager().getFragments(), DiscoverFragment.class);
		discover.getView().findViewById(R.id.dc_right).performClick();
		// Runs the main looper so the transaction started by the dc_right click is committed
		// before its child fragments are looked up.
		shadowOf(Looper.getMainLooper()).idle();
		DiscoverRightFragment right = child(discover.getChildFragmentManager().getFragments(), DiscoverRightFragment.class);

		// 消息 names A from the message before B has opened 好友
		right.getView().findViewById(R.id.bt_news).performClick();
		ConversationListFragment conversations = child(right.getChildFragmentManager().getFragments(), ConversationListFragment.class);
		// refresh() is called directly so the list reloads from the chat client's conversations
		// now.
		conversations.refresh();
		ListView list = conversations.getView().findViewById(R.id.list);
		assertEquals("[明天潘家园见]", texts(list, R.id.message).toString());
		assertEquals("[" + nickA + "]", texts(list, R.id.name).toString());

		shadowOf(main).clearNextStartedActivities();
		// Clicking row 0 must start a ChatActivity; rebuilding it from that intent must show
		// exactly the one stored message.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent reopen = shadowOf(main).getNextStartedActivity();
		ChatActivity chatB = Robolectric.buildActivity(ChatActivity.class, reopen).setup().get();
		ListView messages = find(chatB.findViewById(R.id.container), ListView.class);
		assertEquals(1, messages.getCount());
		// The check needs the row's first TextView only to end with the message, not to equal it.
		assertTrue(find(messages.getAdapter().getView(0, null, messages), TextView.class).getText().toString().endsWith("明天潘家园见"));

		// the friends tab loads the server's friends as chat contacts
		right.getView().findViewById(R.id.bt_good_friend).performClick();
		// Contacts load asynchronously, so each poll looks the ContactListFragment up again,
		// refreshes it and checks for A's nickname.
		Screens.waitFor(() -> {
			ContactListFragment contacts = child(right.getChildFragmentManager().getFragments(), ContactListFragment.class);
			contacts.refresh();
			return texts((ListView) contacts.getView().findViewById(R.id.common_listView), R.id.tv_name).contains(nickA);
		});
	}

	/**
	 * The seller tapping 联系 on their own goods must get the Cant_chat_with_yourself toast; a
	 * buyer's tap must open a group chat that includes the seller, and the seller's 消息 must then
	 * name the buyer.
	 */
	@Test
	public void goodsChatOpensGroupButNotWithOneself() {
		String seller = DiscoverData.newPhoneUser(), sellerId = DiscoverData.userid(seller);
		String goodsId = DiscoverData.newGoods(DiscoverData.newShop(sellerId), "紫檀笔筒");
		Intent goods = new Intent().putExtra("goodsId", goodsId);

		DiscoverData.loginAt(seller, 39.9, 116.4);
		UnOfficialdetailsActivity own = Robolectric.buildActivity(UnOfficialdetailsActivity.class, goods).setup().get();
		// Each poll resets the toast and clicks again until some toast appears, since an early
		// click may come before the goods detail has loaded.
		Screens.waitFor(() -> {
			ShadowToast.reset();
			own.findViewById(R.id.lianxi_tv).performClick();
			return ShadowToast.getTextOfLatestToast() != null;
		});
		assertEquals(own.getString(R.string.Cant_chat_with_yourself), ShadowToast.getTextOfLatestToast());

		String buyer = DiscoverData.newPhoneUser();
		DiscoverData.loginAt(buyer, 39.9, 116.4);
		UnOfficialdetailsActivity detail = Robolectric.buildActivity(UnOfficialdetailsActivity.class, goods).setup().get();
		// Read from the chat client right after loginAt, this is the id that group membership is
		// checked against.
		String buyerId = EMClient.getInstance().getCurrentUser();
		Intent[] open = new Intent[1];
		shadowOf(detail).clearNextStartedActivities();
		// Clicks again only while no group lists the buyer; once one does, polling just waits for
		// a started intent that is not MainActivity.
		Screens.waitFor(() -> {
			boolean created = false;
			for (EMGroup g : EMClient.getInstance().groupManager().getAllGroups()) created |= g.getMembers().contains(buyerId);
			if (!created) detail.findViewById(R.id.lianxi_tv).performClick();
			// the login screen's late reply to its location upload may still open main: pass over it
			return (open[0] = shadowOf(detail).getNextStartedActivity()) != null
					&& !MainActivity.class.getName().equals(open[0].getComponent().getClassName());
		});
		assertEquals(ChatActivity.class.getName(), open[0].getComponent().getClassName());
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open[0]).setup().get();
		find(chat.findViewById(R.id.container), EditText.class).setText("笔筒还有吗");
		find(chat.findViewById(R.id.container), Button.class).performClick();

		// A bare FragmentActivity hosts a new ConversationListFragment, added with no container,
		// so the list is read apart from MainActivity.
		ConversationListFragment conversations = new ConversationListFragment();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(conversations, null).commitNow();
		ListView list = conversations.getView().findViewById(R.id.list);
		assertEquals("[笔筒还有吗]", texts(list, R.id.message).toString());
		// The row's item is an EMConversation whose user name is a group id, and that group must
		// list the seller as a member.
		assertTrue(EMClient.getInstance().groupManager().getGroup(
				((EMConversation) list.getItemAtPosition(0)).getUserName()).getMembers().contains(sellerId));

		// the seller's 消息 names the buyer, who has no head picture
		String buyerNick = App.getInstance().getInfo().getNickname();
		// buyerNick was read from App while the buyer was still logged in; the same fragment is
		// then refreshed as the seller, so its rows now name the other party.
		DiscoverData.loginAt(seller, 39.9, 116.4);
		conversations.refresh();
		assertEquals("[" + buyerNick + "]", texts(list, R.id.name).toString());
	}

	/**
	 * A message built as A and delivered to B's conversation list from a thread other than the
	 * main one must show in the list, and the listener must not throw.
	 */
	@Test
	public void messageDeliveredOnChatThreadShowsInList() throws InterruptedException {
		String a = DiscoverData.newPhoneUser(), b = DiscoverData.newPhoneUser();
		DiscoverData.loginAt(a, 39.9, 116.4);
		// Created while A is logged in, so the message comes from A and is addressed to B's
		// userid.
		EMMessage message = EMMessage.createTxtSendMessage("手串到了", DiscoverData.userid(b));
		DiscoverData.loginAt(b, 39.9, 116.4);
		ConversationListFragment conversations = new ConversationListFragment();
		// Added into android.R.id.content so the list is attached and laid out, which the
		// isLayoutRequested wait below depends on.
		Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, conversations).commitNow();
		ListView list = conversations.getView().findViewById(R.id.list);
		// Empty first, so the row checked later can only come from the delivered message.
		assertEquals(0, list.getCount());
		Screens.waitFor(() -> !list.isLayoutRequested()); // shown and laid out

		// A's message arrives; the chat SDK calls its listeners on its own thread
		EMClient.getInstance().chatManager().sendMessage(message);
		// A throwable on another thread would not fail the test by itself, so it is captured here
		// and asserted null after join.
		Throwable[] failed = new Throwable[1];
		Thread sdk = new Thread(() -> {
			try {
				conversations.onMessageReceived(Collections.singletonList(message));
			} catch (Throwable t) {
				failed[0] = t;
			}
		});
		sdk.start();
		sdk.join();
		// Runs whatever the listener posted to the main looper before the list is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(failed[0]);
		assertEquals("[手串到了]", texts(list, R.id.message).toString());
	}

	/**
	 * B has two friends renamed 张三 and Alice; 好友 must list Alice before 张三 with section letters A
	 * and Z, 张 filed under Z by its pinyin.
	 */
	@Test
	public void friendListGroupsChineseNamesByPinyin() {
		String b = DiscoverData.newPhoneUser(), ib = DiscoverData.userid(b);
		for (String nick : new String[]{"张三", "Alice"}) {
			String f = DiscoverData.userid(DiscoverData.newPhoneUser());
			// The nickname is changed on the server before the friendship, so the contacts loaded
			// later carry it.
			Screens.post("app/mine/updateUserName.do", "userId", f, "nickName", nick);
			DiscoverData.friends(f, ib);
		}
		DiscoverData.loginAt(b, 39.9, 116.4);
		DiscoverRightFragment right = new DiscoverRightFragment();
		Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager().beginTransaction().add(right, null).commitNow();
		right.getView().findViewById(R.id.bt_good_friend).performClick();
		ListView[] list = new ListView[1];
		// Each poll refreshes the contacts and stops once exactly two rows show.
		Screens.waitFor(() -> {
			ContactListFragment contacts = child(right.getChildFragmentManager().getFragments(), ContactListFragment.class);
			contacts.refresh();
			return (list[0] = contacts.getView().findViewById(R.id.common_listView)).getCount() == 2;
		});
		// Switching to 好友 must hide the conversation fragment, not remove it.
		assertTrue(child(right.getChildFragmentManager().getFragments(), ConversationListFragment.class).isHidden());
		assertEquals("[Alice, 张三]", texts(list[0], R.id.tv_name).toString());
		assertEquals("[A, Z]", texts(list[0], R.id.tv_letters).toString());
	}

	/**
	 * After a login, the chat client must again be on that user's userid once the app's onCreate
	 * runs a second time.
	 */
	@Test
	public void keptLoginLogsChatInAfterRestart() {
		String a = DiscoverData.newPhoneUser();
		DiscoverData.loginAt(a, 39.9, 116.4);
		RuntimeEnvironment.getApplication().onCreate(); // the app starts again, its login kept
		assertEquals(DiscoverData.userid(a), EMClient.getInstance().getCurrentUser());
	}
}
