/*
 * Tests the water card top-up page reached from the life tab. The card is read from CardWriter's
 * static fields. A missing or out-of-range amount is rejected. A confirmed top-up writes a trade
 * to the fake server and new bytes back to the card, and the trades page then lists it with a
 * total. A second test takes the server down and walks each request path, expecting a network or
 * token prompt and a closed progress dialog. openTopUp sets the card before launch, and card
 * builds the bytes in the encoded layout described on it.
 */
package com.calsania.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calsania.AppTestCase;
import com.calsania.ui.activities.MainActivity;
import com.calsania.ui.activities.R;
import com.cardreader.CardWriter;

public class PayFragmentTest extends AppTestCase {

	@Test
	public void readCardAndTopUp() throws Exception {
		final MainActivity main = openTopUp();
		assertEquals("1", prefs().getString("tx", ""));
		assertEquals("济南水务集团", ((Spinner) main.findViewById(R.id.sp_company)).getSelectedItem());

		// Top-up before a card was read
		main.findViewById(R.id.writcard).performClick();
		assertEquals("请先执行读卡功能！", ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.readcard).performClick();
		waitFor(() -> "2014-10-01 09:30:00".equals(text(main, R.id.txt_title9)));
		assertEquals("12345678", text(main, R.id.txt_title3));
		assertEquals("01", text(main, R.id.txt_title5));
		assertEquals("0102.50", text(main, R.id.txt_title13));
		assertEquals("0000.00", text(main, R.id.txt_title15));

		// No amount, then too small an amount
		main.findViewById(R.id.writcard).performClick();
		assertEquals("请输入充值金额！", ShadowToast.getTextOfLatestToast());
		EditText value = (EditText) main.findViewById(R.id.value);
		// The amount is checked when focus leaves the field, so focus is given, the text is set
		// and focus is cleared. The rejected value is then emptied.
		value.requestFocus();
		value.setText("0");
		value.clearFocus();
		assertEquals("请输入大于0且不超过99999的数值", ShadowToast.getTextOfLatestToast());
		assertEquals("", value.getText().toString());

		// 350.00 at 4.60 a ton buys 76 tons
		value.setText("350");
		main.findViewById(R.id.writcard).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Only the positive button of the confirm dialog starts the top-up.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "充值成功!".equals(ShadowToast.getTextOfLatestToast()));
		// The buy count goes from 3 on the card to 4, so the trade is looked up by meter and
		// buytimes 4. The charge is 76 tons × 4.60 = 349.60, not the 350 entered.
		Map<String, String> trade = server.find("trades", "watchno", "12345678", "buytimes", "4");
		assertEquals("349.60", trade.get("trade_amount"));
		assertEquals("4", server.find("watchaccounts", "watchno", "12345678").get("buycount"));
		// The card holds the new buy count, the volume and the bought status
		assertEquals(0x04, (CardWriter.card[18] ^ 0x72) & 0xff);
		assertEquals(0x76, (CardWriter.card[20] ^ 0x74) & 0xff);
		assertEquals(0x00, (CardWriter.card[31] ^ 0x7f) & 0xff);

		// The trades page lists it with the total
		main.findViewById(R.id.leftbtn_title).performClick();
		openRow(main, 2);
		waitFor(() -> main.findViewById(R.id.lv) != null && ((ListView) main.findViewById(R.id.lv)).getChildCount() == 2);
		// The total 441.60 is the new 349.60 plus 92.00 from the other listed trade; the row shows
		// 349.6 without the trailing zero.
		assertEquals("441.60", text(main, R.id.txt5));
		assertEquals("349.6", ((TextView) ((ListView) main.findViewById(R.id.lv)).getChildAt(1).findViewById(R.id.txt4)).getText().toString());
	}

	@Test
	public void failedRepliesShowAndCloseTheProgress() throws Exception {
		final MainActivity main = openTopUp();
		main.findViewById(R.id.readcard).performClick();
		waitFor(() -> "2014-10-01 09:30:00".equals(text(main, R.id.txt_title9)));
		((EditText) main.findViewById(R.id.value)).setText("350");

		// The card was read while the server was up, so only the top-up and later requests fail.
		serverDown();
		main.findViewById(R.id.writcard).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToasts(1);
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		// The progress dialog opened for the top-up must be closed again after the failed reply.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		main.findViewById(R.id.readcard).performClick();
		waitForToasts(2);
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.leftbtn_title).performClick();
		openRow(main, 0);
		// Reopening the top-up row brings the token failure prompt rather than the network one.
		waitForToasts(3);
		assertEquals("获取token值失败!", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.leftbtn_title).performClick();
		openRow(main, 2);
		waitForToasts(4);
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	/** The top-up page, opened from the life tab, once its company list has come. */
	private MainActivity openTopUp() throws Exception {
		signedIn();
		// Meter 12345678 of the first company, bought 3 times, last read 12.50, nothing left on it
		CardWriter.card = card("12345678", 0x03);
		CardWriter.password = null;
		final MainActivity main = launch(MainActivity.class);
		main.findViewById(R.id.btn_menu3).performClick();
		waitFor(() -> main.findViewById(R.id.but_practicetype03) != null);
		main.findViewById(R.id.but_practicetype03).performClick();
		openRow(main, 0);
		// The page is ready once its company spinner holds both entries from the server.
		waitFor(() -> main.findViewById(R.id.sp_company) != null && ((Spinner) main.findViewById(R.id.sp_company)).getCount() == 2);
		return main;
	}

	private void openRow(final MainActivity main, int row) throws Exception {
		// This menu has three rows; getChildAt is null until they are laid out.
		waitFor(() -> main.findViewById(R.id.home_lv11) != null && ((ListView) main.findViewById(R.id.home_lv11)).getChildCount() == 3);
		ListView rows = (ListView) main.findViewById(R.id.home_lv11);
		rows.performItemClick(rows.getChildAt(row), row, row);
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** A card as PayFragment reads it: byte i holds its BCD value xor (0x60 + i); byte 0, the header, xor 0x3c. */
	private static byte[] card(String watchNo, int buyCount) {
		int[] bcd = new int[32];
		bcd[0] = 0x01;
		for (int i = 1; i <= 4; i++) {
			// parseInt with radix 16 turns each pair of decimal digits into its BCD byte: 12345678
			// gives 0x12, 0x34, 0x56 and 0x78 in bytes 1 to 4. A number shorter than 8 characters
			// throws.
			bcd[i] = Integer.parseInt(watchNo.substring(i * 2 - 2, i * 2), 16);
		}
		bcd[18] = buyCount;
		bcd[20] = 0x03;
		bcd[21] = 0x50;
		bcd[23] = 0x01;
		bcd[24] = 0x02;
		bcd[25] = 0x50;
		// The check byte is not BCD
		bcd[29] = 0xa5;
		bcd[31] = 0x01;
		byte[] card = new byte[32];
		for (int i = 0; i < 32; i++) {
			// + binds tighter than ^, so this is bcd[i] ^ (0x60 + i); for example, byte 18 becomes
			// 0x03 ^ 0x72 = 0x71. The byte cast keeps the low 8 bits, hence the & 0xff when
			// checking.
			card[i] = (byte) (bcd[i] ^ 0x60 + i);
		}
		// Overwrites byte 0, which the loop encoded with 0x60, using the header's own mask.
		card[0] = (byte) (bcd[0] ^ 0x3c);
		return card;
	}
}
