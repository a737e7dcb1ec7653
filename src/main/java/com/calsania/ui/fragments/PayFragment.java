/*
 * Reads a prepaid water card into cardData, decodes it, checks it against the water company's
 * price policy, computes the water volume and remaining balance for the entered amount, rewrites
 * the card bytes and reports the trade to the server. cardData holds one hex string per card byte
 * and is shared by every decoder and by validateAndCharge and writeCard. Byte 0 is unmasked with
 * keyCode and every other decoded byte i with baseOffset + i. A charge needs a prior read
 * (hasRead), then the confirm dialog. Before validateAndCharge runs, cardRecord, priceOption and
 * the writer must be set.
 */
package com.calsania.ui.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.cardreader.CardWriter;
import com.calsania.ui.activities.R;
import com.calsania.water.cardinfo.Buisnesslist;
import com.calsania.water.cardinfo.DecimalEditText;
import com.calsania.water.cardinfo.ICPriceOption;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class PayFragment extends Fragment implements View.OnClickListener {
	/**
	 * XOR mask base: byte i of the card is decoded with baseOffset + i (index 22 uses 96 + 22 =
	 * 118 = 0x76). writeCard also hands this value to the writer.
	 */
	int baseOffset = 96;
	private Button readButton;
	private Button writeButton;	
	private View rootView;
	private AQuery query;
	private FragmentTransaction transaction;
	private FragmentManager fragmentManager;
	String cardRecord;
	
	CardWriter cardWriter;
	ProgressDialog progressDialog;
	PayFragmentHandler handler;
	/**
	 * Mask for byte 0 only, which is decoded with a fixed key instead of baseOffset + 0.
	 */
	private int keyCode = 0x3c;

	int watchNoBase = 0x42;
	private DecimalEditText valueInput;

	// 标记是否已执行读卡
	boolean hasRead = false;

	/**
	 * 卡头字节还原：Value ^ keyCode
	 * 
	 * @return 还原后的值
	 */
	final String getHeaderCode() {
		// Example: a stored "7c" gives 0x7c ^ 0x3c = 0x40, returned as "40".
		String temp = cardData[0];
		return xorHexPadded(temp, Integer.toHexString(keyCode));
	}

	/**
	 * 异或运算取值。
	 * 
	 * @param temp
	 *            被异或数
	 * @param code
	 *            密钥
	 * @return 异或后的结果
	 */
	private String xorHex(String temp, String code) {
		// Both strings are parsed as hex, so a non-hex value throws NumberFormatException. The
		// result is not padded: 0x76 ^ 0x74 = 0x02 comes back as "2".
		int a = Integer.parseInt(temp, 16);
		int b = Integer.parseInt(code, 16);
		int c = (a ^ b);// 异或
		return Integer.toHexString(c);
	}

	/**
	 * 异或运算取值，不足两位时在高位补0。
	 */
	private String xorHexPadded(String temp, String code) {
		StringBuffer sb = new StringBuffer();
		sb.setLength(0);
		int a = Integer.parseInt(temp, 16);
		int b = Integer.parseInt(code, 16);
		int c = (a ^ b);// 异或
		String hex = Integer.toHexString(c);
		// Pads single-digit results so each byte yields two characters: 0x02 becomes "02".
		// Concatenated multi-byte fields depend on this fixed width.
		if (hex.length() < 2) {
			sb.append("0").append(hex);
		} else {
			sb.append(hex);
		}
		return sb.toString();
	}

	/**
	 * 表厂号读取
	 */
	final String getWatchNo() {
		StringBuffer sb = new StringBuffer();
		sb.setLength(0);
		// Bytes 1 to 4 are unmasked with 97 to 100 (0x61 to 0x64) and joined into an 8-digit hex
		// string. The same string is sent as the meter identifier by fetchPriceOption,
		// requestCreatePassword and submitTrade.
		for (int i = 1; i <= 4; i++) {
			String temp = cardData[i];
			Log.i("temp", temp);
			int tableNumber = baseOffset + i;
			String er = Integer.toHexString(tableNumber);
			String tx = xorHexPadded(temp, er);
			sb.append(tx);
		}
		return sb.toString();
	}

	private String getBuyTimesCode() {
		StringBuffer sb = new StringBuffer();
		// Bytes 17 and 18 are unmasked with 0x71 and 0x72, giving four hex digits.
		// validateAndCharge reads them back as a decimal number, so "0012" means 12 purchases.
		for (int i = 1; i <= 2; i++) {
			String temp = cardData[i + 16];
			String tempsb = Integer.toHexString(baseOffset + 16 + i);
			Log.i("gmcs", temp);
			Log.i("gmcs1", tempsb);
			String tx = xorHexPadded(temp, tempsb);
			sb.append(tx);
		}
		return sb.toString();
	}

	/**
	 * 表内偏移量还原：Value ^ OriginalCode ^ i
	 */
	private String getOffsetCode() {
		// Single byte at index 22, masked with 0x76, returned unpadded.
		String temp = cardData[22];
		int tableNumber = baseOffset + 22;
		String er = Integer.toHexString(tableNumber);
		return xorHex(temp, er);
	}

	/**
	 * 上次读数还原：Value ^ OriginalCode ^ i
	 */
	private String getLastReadCode() {
		StringBuffer sb = new StringBuffer();
		// Bytes 23 to 25 become digits with a point after the second byte. Decoded "01", "23",
		// "45" give "0123.45", which validateAndCharge parses as a double.
		for (int i = 1; i <= 3; i++) {
			String temp = cardData[i + 22];
			Log.i("temp================", temp);

			int tableNumber = baseOffset + 22 + i;
			String er = Integer.toHexString(tableNumber);
			sb.append(xorHexPadded(temp, er));
			if (i == 2) {
				sb.append(".");
			}

		}
		return sb.toString();
	}

	/**
	 * 余额读取 Value ^ OriginalCode ^ i
	 */
	private String getBalanceText() {
		StringBuffer sb = new StringBuffer();
		// Same layout as the last reading, taken from bytes 26 to 28.
		for (int i = 1; i <= 3; i++) {
			String temp = cardData[i + 25];

			int tableNumber = baseOffset + 25 + i;
			String er = Integer.toHexString(tableNumber);
			sb.append(xorHexPadded(temp, er));
			if (i == 2) {
				sb.append(".");
			}
		}
		return sb.toString();
	}

	/**
	 * 卡效验码还原 Value ^ OriginalCode ^ i
	 */
	private String getCheckCode() {
		String temp = cardData[29];
		Log.i("temp=======================", temp);
		int tableNumber = baseOffset + 29;
		String er = Integer.toHexString(tableNumber);
		// Byte 29, masked with 0x7d, returned with a "0X" prefix.
		return "0X" + xorHexPadded(temp, er);

	}

	/**
	 * 状态字还原 ：Value ^ OriginalCode ^ i
	 */
	private String getStatusCode() {
		// Byte 31, masked with 0x7f. validateAndCharge searches the result for "00" or "56", and
		// after a charge it rewrites this byte so that it decodes to "0X00".
		String temp = cardData[31];
		int tableNumber = baseOffset + 31;
		String er = Integer.toHexString(tableNumber);
		return "0X" + xorHexPadded(temp, er);
	}

	/**
	 * 第19至21字节还原 Value ^ OriginalCode ^ i
	 */
	private String getPriceCode() {
		// Bytes 19 to 21, the same bytes validateAndCharge overwrites with the purchased volume.
		StringBuffer sb = new StringBuffer();
		for (int i = 1; i <= 3; i++) {
			String temp = cardData[i + 18];

			int tableNumber = baseOffset + 18 + i;
			String er = Integer.toHexString(tableNumber);
			sb.append(xorHexPadded(temp, er));
			if (i == 2) {
				sb.append(".");
			}

		}
		return sb.toString();
	}

	/**
	 * 将还原后的各项卡数据拼接为逗号分隔的记录。
	 */
	final String buildCardRecord() {
		// Field order is header 0, meter 1, buy count 2, offset 3, last reading 4, balance 5,
		// check code 6, status 7, price 8. split(",") drops the trailing empty field. showCardInfo
		// reads fields 0, 1, 4, 5 and 8, and validateAndCharge reads field 2 from cardRecord.
		StringBuffer sb = new StringBuffer();
		sb.append(getHeaderCode()).append(",").append(getWatchNo()).append(",")
				.append(getBuyTimesCode()).append(",").append(getOffsetCode()).append(",")
				.append(getLastReadCode()).append(",").append(getBalanceText()).append(",")
				.append(getCheckCode()).append(",").append(getStatusCode()).append(",")
				.append(getPriceCode()).append(",");
		return sb.toString();
	}

	/**
	 * Set in validateAndCharge as the amount left after buying whole units, then sent as
	 * this_balance by submitTrade.
	 */
	private double thisBalance = 0;
	private int volume = 0;
	private double unitPrice;
	private double totalAmount;
	/**
	 * Filled from priceOption.getTotal() in validateAndCharge and sent as the offset trade
	 * parameter.
	 */
	private double offset = 0;
	private String username;
	SharedPreferences prefs;
	private double inputTotal;
	private int buyTimes;
	ICPriceOption priceOption;
	List<Buisnesslist> businessList;
	Spinner companySpinner;
	private int screenHeight;
	private int screenWidth;
	String businessNo;
	/**
	 * One hex string per card byte. Indices 0 to 31 are read, and 17 to 21 and 31 are rewritten
	 * before writeCard serialises the array.
	 */
	String[] cardData;
	String meterName;
	// 第一步：读卡时获取卡信息，在界面上显示。
	final void showCardInfo(String record) {
		// The record needs at least nine comma-separated fields, or the index 8 lookup throws.
		String[] tempArray = record.split(",");
		query.id(R.id.txt_title3).text(tempArray[1]);
		query.id(R.id.txt_title5).text(tempArray[0]);
		query.id(R.id.txt_title7).text("1号表");
		query.id(R.id.txt_title9).text(meterName);
		query.id(R.id.txt_title11).text(tempArray[8]);
		query.id(R.id.txt_title13).text(tempArray[4]);
		query.id(R.id.txt_title15).text(tempArray[5]);

	}

	/************************************************************************/
	// 第二步：获取水务公司的销售政策
	/************************************************************************/
	final void fetchPriceOption(String token, String record) {
		String url = "http://api.meterservice.example:8088/watch.asmx/IC_priceOption?username="
				+ getWatchNo()
				+ "&businessno=" + businessNo + "&dsd=zlsdsd-1&token=" + token;
		// Logs the URL only up to "&token=", so the token never reaches the log.
		Log.i("url", url.substring(0, url.indexOf("&token=")));
		query.ajax(url, null, JSONObject.class,
				new PriceOptionCallback(this, record));
	}

	/************************************************************************/
	// 第三步：请求生成卡密码
	/************************************************************************/
	final void requestCreatePassword() {
		// The token comes from preferences, and an empty string is sent if none is stored. The
		// response goes to PasswordCallback.
		String url = "http://api.meterservice.example:8088/watch.asmx/IC_CreatePassword?watchno="
				+ getWatchNo()
				+ "&cardtype=sle4442-fjt&token="
				+ prefs.getString("token", "");
		Log.i("url", url.substring(0, url.indexOf("&token=")));
		query.ajax(url, null, JSONObject.class,
				new PasswordCallback(this));
	}

	/**
	 * 将卡数据交给写卡器写入，并启动写卡后续线程。
	 */
	final void writeCard() {
		StringBuilder sb = new StringBuilder();
		for (String s : cardData) {
			// two hex digits a byte: xorHex drops the leading zero
			sb.append(s.length() < 2 ? "0" + s : s);
		}
		// The writer receives the mask base and the concatenated hex of all bytes, two digits per
		// byte.
		cardWriter.baseOffset = baseOffset;
		cardWriter.data = sb.toString();
		Log.i("data======", cardWriter.data);
		if (cardWriter != null) {
			cardWriter.writeMode = true;
			cardWriter.write();
		}
		// The follow-up thread starts as soon as write() returns.
		new Thread(new CardWriteRunnable(this)).start();
	}

	int getIntPref(String pref) {
		return prefs.getInt(pref, 0);
	}

	/************************************************************************/
	// 第四步：提交交易 属性userwatchno,businessType,trade_date,trade_volume,trade_amount,
	// trade_price,operation,last_read,this_balance,wastewater_price,wastewater_amount,
	// allocate_price,allocate_amount,operationName,buytimes,businessno,fromType,offset
	/************************************************************************/
	void submitTrade(double trade_volume, double trade_amount,
			String last_read, int buytimes) {
		String url = "http://api.meterservice.example:8088/watch.asmx/IC_TradeImp";
		Log.i("url=", url);
		Map params = new HashMap();
		params.put("userwatchno", getWatchNo());
		params.put("businessType", "购水1号表");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date curDate = new java.util.Date();
		String str = sdf.format(curDate);
		params.put("trade_date", str);
		params.put("trade_volume", trade_volume);
		params.put("trade_amount", trade_amount);
		params.put("trade_price", priceOption.getPrice());
		params.put("operation", "sys");
		params.put("last_read", last_read);
		params.put("this_balance", thisBalance);
		params.put("wastewater_price", priceOption.getSewage());
		// Uses the volume field set by validateAndCharge, not the trade_volume argument. With a
		// sewage price of 0.8 and a volume of 13, the amount is 10.4.
		double wastewaterAmount = Double.parseDouble(priceOption.getSewage()) * volume;
		params.put("wastewater_amount", wastewaterAmount);
		params.put("allocate_price", priceOption.getRegulate());
		double allocateAmount = Double.parseDouble(priceOption.getRegulate()) * volume;
		params.put("allocate_amount", allocateAmount);
		params.put("operationName", "sys");
		params.put("buytimes", buytimes);
		params.put("businessno", businessNo);
		params.put("fromType", "1");
		params.put("offset", offset);
		params.put("token", prefs.getString("token", ""));
		Set<Map.Entry<Object, Object>> entrySet = params.entrySet();
		// Logs every parameter except the token.
		for (Map.Entry<Object, Object> entry : entrySet) {
			if ("token".equals(entry.getKey())) {
				continue;
			}
			Log.i((String) entry.getKey(), entry.getValue().toString());
		}

		// The reply is delivered as a String to BusinessNameCallback.
		query.ajax(url, params, String.class, new BusinessNameCallback(this));
	}

	/**
	 * 设置配置项
	 */
	boolean putIntPref(String pref, int value) {
		SharedPreferences.Editor sh = prefs.edit();
		sh.putInt(pref, value);
		// commit() writes synchronously and reports whether the write succeeded.
		return sh.commit();
	}

	/** 清空界面显示字段。 */
	void clearFields() {
		query.id(R.id.txt_title3).text("");
		query.id(R.id.txt_title5).text("");
		query.id(R.id.txt_title7).text("");
		query.id(R.id.txt_title9).text("");
		query.id(R.id.txt_title11).text("");
		query.id(R.id.txt_title13).text("");
		query.id(R.id.txt_title15).text("");
	}

	/**
	 * 判断电表是否调准启动线程
	 */
	void startCalibrationThread() {
		new Thread(new CardValidateRunnable(this)).start();
	}

	void startReadThread() {
		new Thread(new CardReadRunnable(this)).start();
	}
	/************************************************************************/
	// 第零步：获取水务公司
	/************************************************************************/
	void fetchBusinessList() {
		// membersn is the username loaded from preferences in onCreateView. The reply fills the
		// company list through BusinessListCallback.
		String url = "http://api.meterservice.example:8088/watch.asmx/IC_Buisnesslist?membersn="
				+ username
				+ "&gettype=auto&token="
				+ prefs.getString("token", "");
		Log.i("url=", url.substring(0, url.indexOf("&token=")));
		query.ajax(url, null, JSONObject.class,
				new BusinessListCallback(this));
	}

	/**
	 * 这是充值对话框
	 */
	public void showRechargeDialog() {
		// The title repeats the entered amount. Confirming is handled by ChargeConfirmListener and
		// going back by ChargeCancelListener.
		new AlertDialog.Builder(getActivity())
				.setTitle(
						"您是否确定充值" + valueInput.getText().toString() + "元水费？")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("确定", new ChargeConfirmListener(this))
				.setNegativeButton("返回", new ChargeCancelListener(this))
				.show();
	}

	/**
	 * 校验卡数据，计算充值后的卡数据，并提交交易至服务器。
	 * 
	 * @param password
	 *            交给写卡器的卡密码。
	 */
	final void validateAndCharge(String password) {
		// The password is stored on the writer before any checks, so it is set even when a check
		// below aborts.
		cardWriter.record = password;
		String[] original = cardRecord.split(",");
		int buycount = Integer.parseInt(original[2]);
		String status = getStatusCode();
		// 检查该卡是否已购水
		if (status.indexOf("00") != -1) {
			progressDialog.dismiss();
			Toast.makeText(getActivity(), "该卡已购水，请先插表！", Toast.LENGTH_LONG)
					.show();
			return;
		} else if (status.indexOf("56") != -1) {
			progressDialog.dismiss();
			Toast.makeText(getActivity(), "该卡插表失败，请去售水大厅购水！",
					Toast.LENGTH_LONG).show();
			return;
		}
		// 历史购买次数是否与服务器同步。
		if (!String.valueOf(buycount).equals(priceOption.getBuycount())) {
			progressDialog.dismiss();
			Toast.makeText(getActivity(), "该卡购水次数与购水公司平台购水次数不一致！",
					Toast.LENGTH_LONG).show();

			return;
		}
		double total = Double.parseDouble(getLastReadCode())
				+ Double.parseDouble(getBalanceText());
		offset = Double.parseDouble(priceOption.getTotal());
		// 购买次数不能大于最大购买次数0X270F
		if (buycount > 9999) {
			progressDialog.dismiss();
			Toast.makeText(getActivity(), "购买次数超出最大允许范围！", Toast.LENGTH_LONG)
					.show();
			return;
		}
		buycount++;
		buyTimes = buycount;
		/************************************************************************/
		// 修改购买次数
		/*************************************************************************/
		if (buycount < 100) {
			String buycountHex = String.valueOf(buycount);
			String ercountHex = Integer.toHexString(baseOffset + 16 + 2);
			String tx = xorHex(ercountHex, buycountHex);
			cardData[18] = tx;
		} else {
			String buycountHex = String.valueOf(buycount);
			String buycountHex3 = "";
			String buycountHex4 = "";
			// For 3 digits the split is 1 + 2 (123 gives "1" and "23"), and for 4 digits it is 2 +
			// 2 (1234 gives "12" and "34"). The low pair goes to byte 18 with mask 0x72 and the
			// high part to byte 17 with mask 0x71.
			if (buycountHex.length() == 3) {
				buycountHex3 = buycountHex.substring(0, 1);
				buycountHex4 = buycountHex.substring(1, 3);
			} else {
				buycountHex3 = buycountHex.substring(0, 2);
				buycountHex4 = buycountHex.substring(2, 4);
			}
			String ercountHex3 = Integer.toHexString(baseOffset + 16 + 2);
			String tx3 = xorHex(ercountHex3, buycountHex4);
			cardData[18] = tx3;

			String ercountHex2 = Integer.toHexString(baseOffset + 16 + 1);

			String tx2 = xorHex(ercountHex2, buycountHex3);
			cardData[17] = tx2;
		}
		/***********************************************************************/
		// 按单价计算购水量与金额
		/***********************************************************************/
		Log.i("单价", priceOption.getPrice());
		// Unit price adds the base, regulation and sewage prices, for example 3.0 + 0.2 + 0.8 =
		// 4.0.
		unitPrice = Double.parseDouble(priceOption.getPrice())
				+ Double.parseDouble(priceOption.getRegulate())
				+ Double.parseDouble(priceOption.getSewage());
		inputTotal = Double.parseDouble(valueInput.getText().toString())
				+ Double.parseDouble(priceOption.getThis_balance());
		// Whole units only. An input of 50 plus a carried balance of 3 gives 53 / 4.0 = 13.25, so
		// volume is 13, totalAmount 52.0 and thisBalance 1.0.
		volume = (int) (inputTotal / unitPrice);
		totalAmount = unitPrice * volume;
		thisBalance = Double.parseDouble(valueInput.getText().toString())
				+ Double.parseDouble(priceOption.getThis_balance()) - volume
				* unitPrice;
		// Volume 13 formats as "0013.00". Characters 0 to 2 give "00", 2 to 4 give "13" and 5 to 7
		// give "00". Each pair is read as hex and masked with 0x73, 0x74 and 0x75 into bytes 19 to
		// 21.
		DecimalFormat decimalFormat = new DecimalFormat("0000.00");// 格式化设置
		// 购水量高位
		String gqlaochi1 = Integer.toHexString(baseOffset + 18 + 1);
		String gqlLaochi2 = decimalFormat.format(volume).substring(0, 2);
		String buyGasLaochi = xorHex(gqlaochi1, gqlLaochi2);
		cardData[19] = buyGasLaochi;
		// 购水量低位
		String gqllaoyu1 = Integer.toHexString(baseOffset + 18 + 2);
		String gqlLaoyu2 = decimalFormat.format(volume).substring(2, 4);
		String buyGasLaoyu = xorHex(gqllaoyu1, gqlLaoyu2);
		cardData[20] = buyGasLaoyu;
		// 购水量小数部分
		String gqlzhengshu1 = Integer.toHexString(baseOffset + 18 + 3);
		String gqlzhengshu2 = decimalFormat.format(volume).substring(5, 7);
		String buygasZhengshu = xorHex(gqlzhengshu1, gqlzhengshu2);
		cardData[21] = buygasZhengshu;
		// 修改状态字，这里将状态字全都写成00
		String xiugzt1 = Integer.toHexString(baseOffset + 31);
		String xiugzt2 = "00";
		String xiugorzt = xorHex(xiugzt1, xiugzt2);
		// 0x7f ^ 0x00 is stored as "7f", so getStatusCode now yields "0X00" and a second charge on
		// the same card is refused until the card is used.
		cardData[31] = xiugorzt;

		// The last reading still comes from the unchanged bytes 23 to 25, while the buy count is
		// the incremented value.
		submitTrade(volume, totalAmount, getLastReadCode(), buycount);

	}

	@Override
	public void onClick(View v) {
		// Back replaces the R.id.view container with MyLifeFragments. Read shows a dialog that
		// cannot be cancelled before starting the read thread. Charge needs a completed read, an
		// amount and at least one company in the spinner.
		switch (v.getId()) {
		case R.id.leftbtn_title: // 返回
			fragmentManager = getActivity().getSupportFragmentManager();
			transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.view, new MyLifeFragments());
			transaction.commit();
			break;
		case R.id.readcard:// 读卡
			clearFields();
			progressDialog = ProgressDialog.show(getActivity(), "正在读取数据...",
					"请稍等...", true, false);
			startReadThread();
			break;
		case R.id.writcard: // 充值
			if (!hasRead) {
				Toast.makeText(getActivity(), "请先执行读卡功能！", Toast.LENGTH_LONG)
						.show();
				break;
			}
			if (TextUtils.isEmpty(valueInput.getText().toString())) {
				Toast.makeText(getActivity(), "请输入充值金额！", Toast.LENGTH_LONG)
						.show();
				break;
			}
			if (companySpinner.getCount() < 1) {
				Toast.makeText(getActivity(), "请选择充值的自来水公司！！", Toast.LENGTH_LONG)
						.show();
				break;
			}
			showRechargeDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the layout params of the root element are not applied.
		rootView = inflater
				.inflate(R.layout.activity_water_heat_pay, null);
		query = new AQuery(rootView);
		query.id(R.id.txtv_title).text("预付卡充值");
		query.id(R.id.leftbtn_title).text(R.string.back).clicked(this);
		progressDialog = new ProgressDialog(getActivity());
		// From here on query resolves ids through the activity rather than rootView. The title and
		// back button were bound before this switch.
		query = new AQuery(getActivity());
		cardWriter = new CardWriter(getActivity());
		handler = new PayFragmentHandler(this);
		readButton = (Button) rootView.findViewById(R.id.readcard);
		readButton.setOnClickListener(this);
		writeButton = (Button) rootView.findViewById(R.id.writcard);
		writeButton.setOnClickListener(this);
		companySpinner = (Spinner) rootView.findViewById(R.id.sp_company);
		companySpinner
				.setOnItemSelectedListener(new PayFragmentSpinnerListener(this));
		valueInput = (DecimalEditText) rootView.findViewById(R.id.value);
		prefs = getActivity().getSharedPreferences("config", getActivity().MODE_PRIVATE);
		username = prefs.getString("username", "");
		// 获取是否已经调表标记
		String tx = prefs.getString("tx", "");
		// The calibration check runs only while the "tx" preference is empty.
		if (TextUtils.isEmpty(tx)) {
			progressDialog = ProgressDialog.show(getActivity(), "正在调校...",
					"请稍等...", true, false);
			// 检查电表是否已经调准
			startCalibrationThread();
		}
		// A new token is requested each time the view is created, and TokenCallback handles the
		// reply.
		requestToken();
		screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth() - 100;
		screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight() - 400;
		this.maximizeVolume();
		return rootView;
	}

	/**
	 * 获取权限令牌
	 */
	private void requestToken() {
		String path = "http://api.meterservice.example:8088/watch.asmx/GetToken?username=YOUR_USERNAME&pwd=YOUR_PASSWORD";
		query.ajax(path, null, JSONObject.class,
				new TokenCallback(this));
	}

	/**
	 * Sets the music stream to its maximum. Flag 0 means no volume UI is shown.
	 */
	void maximizeVolume() {
		AudioManager am = (AudioManager) getActivity().getSystemService(getActivity().AUDIO_SERVICE);
		am.setStreamVolume(AudioManager.STREAM_MUSIC,
				am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
	}

}
