/*
 * Fills the product detail page from the ware detail reply. A null reply shows the network error
 * toast, and a code other than "1" shows the server's msg. On success the first entry sets the
 * logo image, titles, sales and distance, prices, tags, rating stars, shop phone, HTML description
 * and address. The phone view also gets CallPhoneClickListener, which later reads the number back
 * from that view.
 */
package com.calsania.ui.fragments;

import android.graphics.Paint;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.domain.WareDetailInfo;
import com.calsania.log.Logger;
import com.calsania.parser.WareDetailInfoParser;
import com.calsania.ui.activities.R;
import com.calsania.util.ResponseParser;
import com.calsania.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class WareDetailResponseCallback extends AjaxCallback<JSONObject> {
    WareDetailResponseCallback(ProductDetailsFragment fragment) {
        this.fragment = fragment;
    }

    final ProductDetailsFragment fragment;

    @Override
    public void callback(String url, JSONObject jsonObject, AjaxStatus status) {
        handleResponse(url, jsonObject, status);
    }

    public void handleResponse(String url, JSONObject jsonObject,
                               AjaxStatus status) {

        if (jsonObject == null) {
            ToastUtil.showToastRes(fragment.getActivity(), R.string.neterror);
            return;
        }
        try {
            Logger.log("resp===", jsonObject.toString(), Logger.INFO);
            boolean isSuccess = "1".equals(jsonObject.getString("code"));

            if (isSuccess) {
                WareDetailInfoParser parser = ResponseParser.fromJson(
                        jsonObject.toString(), WareDetailInfoParser.class);
                // Only the first entry is read. An empty data list leaves the page as it is.
                List<WareDetailInfo> detailInfos = parser.getData();
                if (detailInfos.isEmpty()) {
                    return;
                }
                fragment.imageLoader.displayImage(detailInfos.get(0).getWarepic(),
                        fragment.aq.id(R.id.img_logo).getImageView());
                fragment.aq.id(R.id.txtv_title).text(detailInfos.get(0).getShortname());
                fragment.aq.id(R.id.txt_title1).text(detailInfos.get(0).getWarename());
                fragment.aq.id(R.id.txt_distince).text("售出：" + detailInfos.get(0).getSales_count() + "       距离：" + detailInfos.get(0).getAwayfrom() + "米");
                fragment.aq.id(R.id.txt_discount).text("价格：" + detailInfos.get(0).getDiscount());
                // The sell price is drawn struck through, next to the discount price shown above.
                fragment.aq.id(R.id.txt_sellprice).text(detailInfos.get(0).getSellprice()).getTextView().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                fragment.aq.id(R.id.txt_state).text("特色：" + detailInfos.get(0).getTags());
                // Rating stars are only touched when reco_number is present.
                if (!(detailInfos.get(0).getReco_number() == null)) {
                    // Each full hundred is a full star; a remainder above 50 adds a half star.
                    int recos = Integer.parseInt(detailInfos.get(0)
                            .getReco_number());
                    // For "370", greater is 3 and less is 70, so stars 0 to 2 become full and star
                    // 3 half. For "620", greater is capped from 6 to 5, and a less of 20 gives no
                    // half star.
                    int greater = recos / 100;
                    int less = (recos - greater * 100);
                    if (greater > 5) {
                        greater = 5;
                    }
                    for (int i = 0; i < greater; i++) {
                        fragment.imageViews[i].setImageResource(R.drawable.starfull);
                    }
                    // The greater < 5 test stops a half star once all five are full, as with
                    // "580". A remainder of exactly 50 gives no half star.
                    if (less > 50) {
                        if (less > 0 && greater < 5)
                            fragment.imageViews[greater]
                                    .setImageResource(R.drawable.starhalf);
                    }
                }

                // Setting the phone text and the click listener together keeps the number
                // CallPhoneClickListener reads in step with this ware.
                fragment.aq.id(R.id.txt_tel).text(detailInfos.get(0).getShoptele()).clicked(new CallPhoneClickListener(WareDetailResponseCallback.this));

                // The description is HTML loaded into a WebView with no base URL, encoded as
                // UTF-8.
                fragment.aq.id(R.id.txt_title4).getWebView()
                        .loadDataWithBaseURL(null, detailInfos.get(0).getWaredesc(), "text/html", "UTF-8", null);
                fragment.aq.id(R.id.txt_address).text("地址：" + detailInfos.get(0).getShoplocal());

            } else {
                ToastUtil.showToast(fragment.getActivity(),
                        jsonObject.getString("msg"));
            }


        } catch (JSONException e) {
            // A missing code or msg field is only printed, with no toast.
            e.printStackTrace();
        }

    }
}
