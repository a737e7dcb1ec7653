/*
 * First step of registration: the user enters a phone number, picks a province and city from
 * popups fed by the local CityDao, searches the server for a community and accepts the protocol.
 * The params field collects province, city and the community search name, and validateRegion
 * checks it before any search. The send-code button validates everything, then checks whether the
 * user exists. showNextStep stores the chosen values as extras on the activity's intent and swaps
 * in PhoneVerificationCodeFragmentNext. onStart must create the province popup before the province
 * field is tapped.
 */
package com.calsania.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.androidquery.AQuery;
import com.calsania.db.CityDao;
import com.calsania.log.Logger;
import com.calsania.domain.CityBean;
import com.calsania.domain.Community;
import com.calsania.util.ToastUtil;
import com.calsania.ui.activities.DropdownPicker;
import com.calsania.ui.activities.CityMenuAdapter;
import com.calsania.ui.activities.R;
import com.calsania.ui.activities.ServiceProtocolActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 手机号验证输入页面
 *
 */
public class PhoneVerificationCodeFragment extends Fragment implements View.OnClickListener {

    private View rootView;

    AQuery query;

    // 城市查询数据库
    CityDao cityRepository;

    // 省下拉窗口
    PopupWindow provincePopup;
    // 市下拉窗口
    PopupWindow cityPopup;
    // 社区下拉
    PopupWindow communityPopup;
    // 社区
    List<Community> communities;
    /**
     * Provinces are loaded in onStart as children of a fixed parent code. The city list follows
     * the chosen province.
     */
    List<CityBean> provinces;
    List<CityBean> cities;

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * Passed to the next step as the "buszonecode" extra.
     */
    String areaCode;
    int screenWidth;
    int screenHeight;
    EditText usernameInput;

    /**
     * Set to "2" just before checkUserExists is called from the send-code button.
     */
    String verifyCode;
    // 选中的社区ID
    String communityId;
    String communityName;
    boolean enabled = true;

    /**
     * Shared region and search criteria: validateRegion reads province and city, and
     * searchCommunity sends every entry. The local maps in checkUserExists and
     * sendVerificationCode shadow this field.
     */
    Map<String, String> params = new HashMap<String, String>();

    /**
     * 检查该用户是否已经注册。
     */
    final void checkUserExists() {
        StringBuffer sb = new StringBuffer();
        // The endpoint is built from string resources: base URL plus the check-user path. Only the
        // typed username is sent, and CheckUserCallback handles the JSON reply.
        sb.append(getActivity().getResources().getString(R.string.baseurl))
                .append(getActivity().getResources().getString(R.string.checkuserurl));

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("username", usernameInput.getText().toString());
        Logger.log("url", sb.toString(), Logger.INFO);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // The cast holds because the only value is a String taken from the username field.
            Logger.log(entry.getKey(), (String) entry.getValue(), Logger.INFO);
        }
        query.ajax(sb.toString(), params, JSONObject.class,
                new CheckUserCallback(this));
    }

    private void searchCommunity(View buttonView) {
        StringBuffer sb = new StringBuffer();
        sb.append(getActivity().getResources().getString(R.string.baseurl))
                .append(getActivity().getResources().getString(R.string.communityurl));

        Logger.log("url", sb.toString(), Logger.INFO);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            Logger.log(entry.getKey(), entry.getValue(), Logger.INFO);
        }
        // The clicked button is handed to CommunityListCallback along with the request.
        query.ajax(sb.toString(), params, JSONObject.class,
                new CommunityListCallback(this, buttonView));
    }

    void showNextStep(String code) {
        // Recolours the step labels so the current step is black and the final step red.
        query.id(getActivity().findViewById(R.id.txt_phoneverification))
                .textColor(getResources().getColor(R.color.black));
        query.id(getActivity().findViewById(R.id.txt_registerover))
                .textColor(getResources().getColor(R.color.red1));
        fragmentManager = getActivity().getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // Values travel to the next fragment as extras on the hosting activity's intent rather
        // than as fragment arguments.
        getActivity().getIntent().putExtra("usern",
                query.id(R.id.edt_username).getText().toString());
        getActivity().getIntent().putExtra("communityid", communityId);
        getActivity().getIntent().putExtra("buszonecode", areaCode);
        getActivity().getIntent().putExtra("code", code);
        // Replaces the fragment in the container that currently holds frg_registeruser.
        transaction.replace(fragmentManager.findFragmentById(R.id.frg_registeruser).getId(),
                new PhoneVerificationCodeFragmentNext());
        transaction.commit();
    }

    final void sendVerificationCode() {
        StringBuffer sb = new StringBuffer();
        sb.append("http://api.meterservice.example:8088/sms.asmx/SendMessage");
        // Posts the eid, an empty message and the typed mobile number, and CommunityCodeCallback
        // handles the reply.
        Map<String, String> params = new HashMap<String, String>();
        params.put("eid", "YOUR_SMS_EID");
        params.put("message", "");
        params.put("mobile", query.id(R.id.edt_username).getText().toString());
        Logger.log("url", sb.toString(), Logger.INFO);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            Logger.log(entry.getKey(), entry.getValue(), Logger.INFO);
        }
        query.ajax(sb.toString(), params, JSONObject.class,
                new CommunityCodeCallback(this));
    }

    private boolean validateInput() {
        // 校验手机号。
        if (TextUtils.isEmpty(query.id(R.id.edt_username).getText())) {
            ToastUtil.showToastRes(getActivity(), R.string.inputphonenum);
            return false;
        }
        if (!ToastUtil.isValidPhone(query.id(R.id.edt_username).getText().toString())) {
            ToastUtil.showToastRes(getActivity(), R.string.isphonenum);
            return false;
        }
        if (!validateRegion()) {
            return false;
        }
        if (!query.id(R.id.chk_agree).isChecked()) {
            ToastUtil.showToastRes(getActivity(), R.string.agreeproc);
            return false;
        }
        if (TextUtils.isEmpty(query.id(R.id.edt_community).getText())) {
            ToastUtil.showToast(getActivity(), "请输入社区名称");
            return false;
        }
        if (TextUtils.isEmpty(communityName)) {
            ToastUtil.showToast(getActivity(), "请点击搜索进行选择确认!");
            return false;
        }

        return true;// 以输入正确返回真..
    }

    private boolean validateRegion() {
        if (TextUtils.isEmpty(params.get("province"))) {
            ToastUtil.showToastRes(getActivity(), R.string.chooseprovince);
            return false;
        }
        if (TextUtils.isEmpty(params.get("city"))) {
            ToastUtil.showToastRes(getActivity(), R.string.choosecity);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View button) {
        switch (button.getId()) {
            // 弹出省份
            case R.id.edt_province:
                // The popup is anchored bottom-centre and only shown if it is not already visible.
                if (provincePopup.isShowing()) {
                } else {
                    provincePopup.showAtLocation(button, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            // 弹出城市
            case R.id.edt_city:
                // Until a city popup exists, taps on the city field do nothing.
                if (cityPopup != null) {
                    if (cityPopup.isShowing()) {
                    } else {
                        cityPopup.showAtLocation(button, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
                break;
            case R.id.txt_protocol:
                Intent in = new Intent(getActivity(), ServiceProtocolActivity.class);
                startActivity(in);
                break;
            case R.id.btn_sendcode:
                if (validateInput()) {
                    // validateInput has already ensured communityName is non-empty, so equals is
                    // called on a real string.
                    if (!communityName.equals(query.id(R.id.edt_community).getText()
                            .toString())) {
                        ToastUtil.showToast(getActivity(), "社区名称与所选择社区名称不符！");
                        return;
                    }
                    verifyCode = "2";
                    checkUserExists();
                }
                break;
            case R.id.imgbt_communityseach:
                if (validateRegion()) {
                    if (TextUtils.isEmpty(query.id(R.id.edt_community).getText()
                            .toString())) {
                        ToastUtil.showToastRes(getActivity(), R.string.inputcommunity);
                        return;
                    }
                    // The search name stays in params and is sent again with later searches.
                    params.put("name", query.id(R.id.edt_community).getText()
                            .toString());
                    searchCommunity(button);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated against the container without attaching, so the layout params apply.
        rootView = inflater.inflate(R.layout.activity_phoneverification,
                container, false);
        usernameInput = (EditText) rootView.findViewById(R.id.edt_username);
        screenWidth = getActivity().getWindowManager().getDefaultDisplay()
                .getWidth() - 100;
        screenHeight = getActivity().getWindowManager().getDefaultDisplay()
                .getHeight() - 400;
        query = new AQuery(rootView);
        query.id(R.id.edt_province).clicked(this);
        query.id(R.id.edt_city).clicked(this);
        query.id(R.id.imgbt_communityseach).clicked(this);
        query.id(R.id.btn_sendcode).clicked(this);
        query.id(R.id.edt_community).clicked(this);
        query.id(R.id.txt_protocol).clicked(this);
        usernameInput
                .setOnFocusChangeListener(new PhoneFocusListener(this));
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        cityRepository = new CityDao(getActivity());
        // Runs on every onStart, rebuilding the DAO, province list and popup. The selection
        // listener is set after the popup is created.
        provinces = cityRepository.listByParent("000000");
        //先来个省的对象
        DropdownPicker factory = new CityMenuAdapter(
                provinces);
        provincePopup = factory.createPopup(getActivity(),
                getResources().getString(R.string.titleprovince), screenWidth, screenHeight);
        factory.setListener(new ProvinceSelectListener(this));
    }

}
