/*
 * Collects the details for opening a shop: its category, feature text, short name, address, owner
 * name, description, two identity-card photos and agreement to the protocol. onCreateView builds
 * the view and a local list of first-level categories for a dropdown popup, then asks the server
 * for the user's profile and current shop state; the replies are handled by separate callback
 * classes. Each picked photo is decoded, shrunk, shown and saved as a PNG, and saving records the
 * directory that commit later uses for its paths. Commit validates the form and uploads both PNGs
 * off the UI thread. Only after the upload returns code "1" does submitShop send the shop form, so
 * a photo must be picked and saved before commit.
 */
package com.calsania.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.androidquery.AQuery;
import com.calsania.domain.PracticeTypes;
import com.calsania.domain.TypeBean;
import com.calsania.log.Logger;
import com.calsania.storage.ImageFileStore;
import com.calsania.storage.ImageFileStoreImpl;
import com.calsania.util.ToastUtil;
import com.calsania.ui.activities.DropdownPicker;
import com.calsania.ui.activities.NewShopProtocolActivity;
import com.calsania.ui.activities.R;
import com.calsania.ui.activities.TypeDropdownAdapter;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class NewShopFragments extends Fragment implements View.OnClickListener{

	private View rootView;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	AQuery query;
	ProgressDialog progressDialog;
	SharedPreferences preferences;
	PopupWindow parentTypePopup;
	PopupWindow typePopup;
	int screenWidth;
	int screenHeight;
	List<TypeBean> typeBeans;
	List<PracticeTypes> practiceTypes;
	/**
	 * Full-size decoded picks kept only so validateForm can test them for null; the upload sends
	 * the smaller thumbnails that saveBitmap wrote to disk.
	 */
	private Bitmap frontBitmap;
	private Bitmap backBitmap;
	/**
	 * Set in onClick just after pickImage; because the chooser's result arrives later through
	 * onActivityResult, the value is already in place by then.
	 */
	private String pickTarget;
	String businessType;
	String selectedType;

	/**
	 * Written by uploadFiles and read by submitShop; being static, they keep the last successful
	 * upload's paths across fragment instances until the next success overwrites them.
	 */
	private static String frontImageUrl;
	private static String backImageUrl;
	/**
	 * Directory reported by the image store in saveBitmap; commit joins it with "sfzz.png" and
	 * "sfzf.png", so it stays null until some photo has been saved.
	 */
	private String imagePath;
	/**
	 * Starts false, and while it is false edt_2 clicks return before the second-level popup is
	 * touched.
	 */
	boolean typeLoaded = false;
	/**
	 * 加载行业分类
	 * @param parentType
	 */
	final void loadPracticeTypes(String parentType){
		Map<String, String> map = new HashMap<String, String>();
		StringBuffer stringBuffer = new StringBuffer();
		map.put("parentid", parentType);
		// The endpoint is the base URL resource followed by the practice-types path; AQuery sends
		// the parentid map asynchronously and hands the JSON reply to PracticeTypesCallback.
		stringBuffer.append(this.getActivity().getResources().getString(R.string.baseurl)).append(this.getActivity().getResources().getString(R.string.practicetypes));
		Logger.log("url", stringBuffer.toString(), Logger.INFO);
		query.ajax(stringBuffer.toString(), map, JSONObject.class, new PracticeTypesCallback(this));		
	}
	/**
	 * 保存图片
	 * @param fileName
	 * @param bitmap
	 */
	private void saveBitmap(String fileName , Bitmap bitmap){
		// Any failure while getting or writing the file is only printed, so the PNG may be missing
		// afterwards with no error reaching the caller.
		FileOutputStream outputStream = null;
		try {
			ImageFileStore imageFileStore = new ImageFileStoreImpl(getActivity());
			File file = imageFileStore.getFile(fileName + ".png");
			// The store's path is kept so commit can rebuild the same file names that this method
			// writes under "sfzz" and "sfzf".
			imagePath = imageFileStore.getPath();
			Log.i("path", imagePath);
			outputStream = new FileOutputStream(file);
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (outputStream != null) {
				try {
					// Flushing and closing in finally releases the stream even if compress threw
					// part-way through.
					outputStream.flush();
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}				
			}
		}
	}
	/**
	 * 上传文件
	 * @param url
	 * @param params
	 * @param files
	 */
	final void uploadFiles(String url,Map<String,String> params,Map<String,File> files){
		try{
			// Each string param becomes a text part and each file becomes a file part, named by
			// its map key, in one multipart POST.
			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			
			HttpPost httpPost = new HttpPost(url);
			MultipartEntity mpEntity = new MultipartEntity();
			for (Entry<String, String> entry : params.entrySet()) {
				StringBody body = new StringBody(entry.getValue());
				mpEntity.addPart(entry.getKey(), body);
			}
			for (String key : files.keySet()) {	
				FileBody fileBody = new FileBody(files.get(key));
				mpEntity.addPart(key,fileBody);
				System.out.println("while-----iterator fileName:"+key + "  file:" + files.get(key));
			}
			
			System.out.println("file length----->"+mpEntity.getContentLength());
			httpPost.setEntity(mpEntity);
			HttpResponse response = httpClient.execute(httpPost);
			String resultString = null;
			// A non-200 status yields "Error Response: …" text, which is not JSON, so the
			// JSONObject parse below throws and takes the failure path.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				resultString = EntityUtils.toString(response.getEntity());
			} else {
				resultString = "Error Response: " + response.getStatusLine().toString();
			}
			Logger.log("response", resultString, Logger.INFO);		

			JSONObject jsonObject = new JSONObject(resultString);
			// Success is the string "1" in "code"; "sfzz" and "sfzf" then hold the front and back
			// paths, which submitShop later prefixes with the image base URL.
			if (jsonObject.getString("code").equals("1")) {
						frontImageUrl = jsonObject.getString("sfzz");
						backImageUrl =  jsonObject.getString("sfzf");
			} else {
				// Any other code is a failed upload too, taking the failure toast path.
				throw new Exception(resultString);
			}
			httpClient.getConnectionManager().shutdown();
		}catch (Exception e) {
			// This runs on the ImageUploadTask thread, so the toast is shown on the UI thread.
			getActivity().runOnUiThread(new UploadFailureToastRunnable(this));
			return;
		}
		// Reached only when the upload answered code "1", so the shop goes with its new URLs.
		submitShop();
	}
	private boolean validateForm(){
		// Fields are checked in screen order and only the first gap is reported, so at most one
		// toast appears; for example, with edt_1 filled and edt_2 empty, only the second-level
		// category toast is shown.
		boolean state =true;
		if (TextUtils.isEmpty(query.id(R.id.edt_1).getText())) {
			state = false;
			ToastUtil.showToast(this.getActivity(), "请选择一级分类！");	
		}else if (TextUtils.isEmpty(query.id(R.id.edt_2).getText())) {
			state = false;
			ToastUtil.showToast(this.getActivity(), "请选择二级分类！");	
		}else if (TextUtils.isEmpty(query.id(R.id.edt_3).getText())) {
			state = false;
			ToastUtil.showToast(this.getActivity(), "请输入店铺特色！");	
		}else if (TextUtils.isEmpty(query.id(R.id.edt_4).getText())) {
			state = false;
			ToastUtil.showToast(this.getActivity(), "请输入店铺简称！");	
		}else if (TextUtils.isEmpty(query.id(R.id.edt_5).getText())) {
			state = false;
			ToastUtil.showToast(this.getActivity(), "请输入店铺地址！");	
		}else if (TextUtils.isEmpty(query.id(R.id.edt_5).getText())) {
			state = false;
			ToastUtil.showToast(this.getActivity(), "请输入店铺地址！");	
		}else if (TextUtils.isEmpty(query.id(R.id.edt_6).getText())) {
			state = false;
			ToastUtil.showToast(this.getActivity(), "请输入店主姓名！");	
		}else if (frontBitmap == null) {
			state = false;
			ToastUtil.showToast(this.getActivity(), "请选择上传身份证正面！");	
		}else if (backBitmap == null) {
			state = false;
			ToastUtil.showToast(this.getActivity(), "请选择上传身份证反面！");	
		}else if (TextUtils.isEmpty(query.id(R.id.edt_7).getText())) {
			state = false;
			ToastUtil.showToast(this.getActivity(), "请输入店铺简介！");	
		}else if (!query.id(R.id.chk_agree).getCheckBox().isChecked()) {
			state = false;
			ToastUtil.showToast(this.getActivity(), "请勾选已经读阅并同意《一键开店协议》！");
		}
		return state;
	}
	private void submitShop(){
		// The image base URL is prepended to each stored path; with base "B", front "f.png" and
		// back "b.png", zjpic becomes "Bf.png,Bb.png".
		String imgBaseUrl = getActivity().getResources().getString(R.string.baseimgurl);

		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("http://shop-api.example:8088/sms.asmx/StartShop");
		Map<String,String> map = new HashMap<String,String>();
		// businessType is whatever the category selection stored; logopic is sent as an empty
		// string.
		map.put("businessType", businessType);
		map.put("tese", query.id(R.id.edt_3).getText().toString());
		map.put("shortName", query.id(R.id.edt_4).getText().toString());
		map.put("addr", query.id(R.id.edt_5).getText().toString());
		map.put("logopic", "");//传空
		map.put("tese", query.id(R.id.edt_3).getText().toString());
		// The username comes from the "config" preferences, defaulting to an empty string when
		// none is stored.
		map.put("username", preferences.getString("username", ""));
		map.put("zjpic", imgBaseUrl +frontImageUrl + "," + imgBaseUrl+backImageUrl );
		map.put("shopdesc", query.id(R.id.edt_7).getText().toString());
		
		Logger.log("url", stringBuffer.toString(), Logger.INFO);
		for (Entry<String, String> tempEntry : map.entrySet()) {
			Logger.log(tempEntry.getKey(), tempEntry.getValue(), Logger.INFO);
		}
		// The StartShopCallback handles the reply asynchronously; the form values are read from
		// the views at the moment of this call.
		query.ajax(stringBuffer.toString(), map, JSONObject.class, new StartShopCallback(this));
	}
	private void checkShopState(){
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("http://shop-api.example:8088/sms.asmx/StartShopState");
	
		Map<String,String> map = new HashMap<String,String>();
		// Only the stored username is sent; the state reply is handled by ShopStateCallback.
		map.put("username", preferences.getString("username", ""));
		
		Logger.log("url", stringBuffer.toString(), Logger.INFO);
		for (Entry<String, String> tempEntry : map.entrySet()) {
			Logger.log(tempEntry.getKey(), tempEntry.getValue(), Logger.INFO);
		}
		query.ajax(stringBuffer.toString(), map, JSONObject.class, new ShopStateCallback(this));
	}

	/**
	 * 个人资料获取
	 */
	private void loadUserInfo() {		
		Map<String, String> map = new HashMap<String, String>();
		// The profile service takes the same stored username, but under the key "membersn".
		map.put("membersn", preferences.getString("username", ""));
		
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(this.getResources().getString(R.string.baseurl))
				.append(this.getResources().getString(R.string.userinfosurl));
		Logger.log("url", stringBuffer.toString(), Logger.INFO);
		for (Entry<String, String> entry : map.entrySet()) {
			Logger.log(entry.getKey(), entry.getValue(), Logger.INFO);
		}
		query.ajax(stringBuffer.toString(), map, JSONObject.class,
				new ShopInfoCallback(this));
	}
	
	/**
	 * 选择图片
	 */
	void pickImage(){
		Intent intent = new Intent();  
		// ACTION_GET_CONTENT with an image MIME filter lets any app that can supply images answer;
		// request code 1002 is the one onActivityResult switches on.
		intent.setType("image/*");  
		intent.setAction(Intent.ACTION_GET_CONTENT);  
		intent.putExtra("return-data", true);  
		startActivityForResult(Intent.createChooser(intent, "选择图片"), 1002);  
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		Activity mainActivity = getActivity();
		
		// Cancelled picks and other request codes are ignored, leaving earlier photos and bitmaps
		// as they were.
		if (resultCode == Activity.RESULT_OK) { 
			
			switch (requestCode) {
			case 1002:
				 Uri uri = data.getData();
				 if (uri != null) {
					 ContentResolver contentResolver = mainActivity.getContentResolver();
					 Bitmap bitmap = null;
					 
					 try {
					
						// The content URI is read through the resolver; if it cannot be opened,
						// bitmap stays null and is still assigned below.
						InputStream inputStream = contentResolver.openInputStream(uri);
						bitmap = BitmapFactory.decodeStream(inputStream);
						} 
					catch (FileNotFoundException e) {
						e.printStackTrace();
						}
					// A pickTarget of "1" (img1) matches neither branch, so that choice is
					// dropped; so is a null one, when the fragment was recreated while the picker
					// was open and lost the target set in onClick.
					if ("2".equals(pickTarget)) {
						frontBitmap = bitmap;						
						// The thumbnail is cropped to the ImageView's current size, and the front
						// image is saved as "sfzz", the name the upload part and the response key
						// also use.
						bitmap = ThumbnailUtils.extractThumbnail(bitmap, query.id(R.id.img2).getImageView().getWidth(), query.id(R.id.img2).getImageView().getHeight());
						saveBitmap("sfzz", bitmap);
						query.id(R.id.img2).getImageView().setImageBitmap(bitmap);  
					}if ("3".equals(pickTarget)) {
						backBitmap = bitmap;
						// The back image follows the same steps under "sfzf"; showing it before
						// saving does not change what is written.
						bitmap = ThumbnailUtils.extractThumbnail(bitmap, query.id(R.id.img3).getImageView().getWidth(), query.id(R.id.img3).getImageView().getHeight());
						query.id(R.id.img3).getImageView().setImageBitmap(bitmap);
						saveBitmap("sfzf", bitmap);		
					}
				 }
				
				break;
			
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbtn_title:
			// Back replaces whatever occupies the host's R.id.view container with a new
			// SettingFragment.
			fragmentManager = getActivity().getSupportFragmentManager();
			transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.view, new SettingFragment());
			transaction.commit();
			break;
		case R.id.txt_protocol:
			startActivity(new Intent(getActivity(), NewShopProtocolActivity.class));		
			break;
		case R.id.btn_commit:
			// The upload runs on a new thread because Android does not allow network calls on the
			// main thread; the task gets this fragment, the upload URL, the username and both PNG
			// files.
			if (validateForm()) {
				StringBuffer stringBuffer = new StringBuffer();
				stringBuffer.append(this.getResources().getString(R.string.baseurl)).append(this.getResources().getString(R.string.uploadpicurl));
				//准备图片数据
				Map<String, File> files = new HashMap<String, File>();
				Map<String, String> map = new HashMap<String, String>();
				map.put("username", preferences.getString("username", ""));
				files.put("sfzz", new File(imagePath , "sfzz.png"));	
				files.put("sfzf", new File(imagePath , "sfzf.png"));
				
				try {
					Thread thread = new Thread(new ImageUploadTask(this, stringBuffer, map, files));
					thread.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
		
			}
			
			break;
		case R.id.img1:
			pickImage();
			pickTarget = "1";
			break;
		case R.id.img2:
			pickImage();
			pickTarget = "2";
			break;
		case R.id.img3:
			pickImage();
			pickTarget = "3";
			break;
		case R.id.edt_1:
			if (!parentTypePopup.isShowing()) {
				// The first-level popup is shown only if it is not already open, so repeated taps
				// do not stack it.
				parentTypePopup.showAtLocation(v, Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			break;
		case R.id.edt_2:
			if (!typeLoaded) {
				return;
			}
			if (!typePopup.isShowing()) {
				typePopup.showAtLocation(v, Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		default:
			break;
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_newshop, container, false);
        // Screen size sets the popup size: on a 1080×1920 display the popup is 1030 wide and 1720
        // tall.
        screenWidth = this.getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = this.getActivity().getWindow().getWindowManager().getDefaultDisplay().getHeight();
        query = new AQuery(rootView);
		query.id(R.id.leftbtn_title).text(getResources().getString(R.string.back));
        query.id(R.id.txtv_title).text("我的店铺");
        query.id(R.id.leftbtn_title).clicked(this);
        query.id(R.id.btn_edit).clicked(this);
        query.id(R.id.txt_protocol).clicked(this);
        query.id(R.id.img1).clicked(this);
        query.id(R.id.img2).clicked(this);
        query.id(R.id.img3).clicked(this);
        query.id(R.id.btn_commit).clicked(this);
        query.id(R.id.edt_1).clicked(this);
        query.id(R.id.edt_2).clicked(this);
        preferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        
        // The ten first-level categories are fixed here as id and label pairs rather than fetched
        // from the server.
        typeBeans = new ArrayList<TypeBean>();
    	typeBeans.add(new TypeBean("1010","社区"));
    	typeBeans.add(new TypeBean("1009","物业"));
    	typeBeans.add(new TypeBean("1008","教育"));
    	typeBeans.add(new TypeBean("1005","医疗"));
    	typeBeans.add(new TypeBean("1002","餐饮"));
    	typeBeans.add(new TypeBean("1003","文娱"));
    	typeBeans.add(new TypeBean("1001","旅游"));
    	typeBeans.add(new TypeBean("1006","养老"));
    	typeBeans.add(new TypeBean("1004","家政"));
    	typeBeans.add(new TypeBean("1007","其它"));
        
       
        DropdownPicker dropdownPicker = new TypeDropdownAdapter(typeBeans);
        parentTypePopup = dropdownPicker.createPopup(getActivity(), "一级分类", screenWidth - 50, screenHeight - 200);
        // The listener is attached after the popup is built and gets this fragment, so a selection
        // can update the form.
        dropdownPicker.setListener(new TypeSelectListener(this));
		// Both requests are sent again each time the view is created, e.g. on returning to this
		// fragment.
		loadUserInfo();
		checkShopState();
		return rootView;		
	}

}
