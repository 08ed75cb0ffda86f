package com.brasazo.lovestargram.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 날짜 정보를 가져오는 클래스, 문자열/비트맵 변환, 다이얼로그 팝업 생성, 유틸리티 함수 모음 클래스
 */
public class Util {

	/** 디버깅 정보를 표시하려면 true, 하지 않으려면 false로 설정 */
	private static boolean debug = false;
	static Bitmap imgBitmap = null;
	static HttpURLConnection conn = null;
	static BufferedInputStream bis = null;
	public static final String ENCODE_ISO_8859_1 = "ISO-8859-1";
	public static final String ENCODE_UTF_8 = "utf-8";
	public static final String ENCODE_EUC_KR = "euc-kr";
	public static final String ENCODE_MS949 = "ms949";

	public static final int LENGTH_SHORT = 0;
	public static final int LENGTH_LONG = 1;

	private static final String TAG = "Util";

	private static final int MAX_IMAGE_SIZE = 480;

	public static int getMaxImageSize() {
		return MAX_IMAGE_SIZE;
	}

	public interface DialogCallBack {
		public void onOk();
	}

	public interface DialogDataPickerListener {
		public void onDateSet(int year, int monthOfYear, int dayOfMonth);
	}

	public interface OptionDialogCallback {
		/*
		 * 옵션 아이템 선택 콜백 함수
		 */
		public void onSelected(int selectedItemIdx);

		/*
		 * 옵션 선택후 Positive Botton 클릭 콜백 함수
		 */
		public void onPositiveBotton(int selectedItemIdx);

		/*
		 * 옵션 선택후 다이얼로그 Cancel 콜백 함수
		 */
		public void OnCancel();
	}

	public interface DialogCheckBoxListener {
		public void check(int position, boolean ischeck, String result);

		public void ok();
	}

	public interface RatingBarDialogCallback {
		/*
		 * 레이팅바 선택의 콜백 인터페이스
		 */
		public void onSetRating(DialogInterface dialog, float rating);

		public void onCancel(DialogInterface dialog);
	}

	public interface QuestionDialogCallback {
		/*
		 * 질문 다이얼로그의 YES, NO 선택 콜백 함수 인터페이스
		 */
		public void onSelected(DialogInterface dialog, int yesNo);
	}

	public interface EditDialogCallback {
		public void onEditOk(DialogInterface dialog, String edString);

		public void onCancel(DialogInterface dialog);
	}

	public interface AlertDialogCallBack {
		public void onOk();

		public void onCancel(DialogInterface dialog);
	}

	public interface callBackImageDownload {
		public void callBackFinishDownload();
	}

	public interface callBackListener {
		public void callBack(ImageView Image, Bitmap bitmap);
	}

	/**
	 * 값을 저장하는 SharedPreferences 이름
	 */
	public static final String APP_SAVE_NAME = "profile_data";

	private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;

	public static File createImageFile() throws IOException {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String imgFileName = dateFormat.format(new Date());
		File imageFile = File.createTempFile(imgFileName, ".jpg",
				Environment.getExternalStorageDirectory());
		return imageFile;
	}

	public static File getImageFile(Context context, Uri uri) {
		String[] projects = new String[] { MediaStore.Images.Media.DATA };
		if (uri == null) {
			uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		}
		Cursor imageCursor = context.getContentResolver().query(uri, projects,
				null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
		// Results are sorted newest-modified first, so with a null uri this returns the most
		// recently changed image.
		if (imageCursor != null && imageCursor.getCount() >= 1) {
			int column_index = imageCursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			imageCursor.moveToFirst();
			String path = imageCursor.getString(column_index);
			if (imageCursor != null) {
				imageCursor.close();
				imageCursor = null;
			}
			return new File(path);
		}
		if (imageCursor != null) {
			imageCursor.close();
		}
		return null;
	}

	public static Bitmap rotateImage(Bitmap src, float degree) {
		// Matrix 객체 생성
		Matrix matrix = new Matrix();
		// 회전 각도 셋팅
		matrix.postRotate(degree);
		// 이미지 회전
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),
				matrix, true);
	}

	/**
	 * 프로필 성별 리스트 목록
	 * 
	 * @return List<String>
	 */
	public static List<String> genderList() {
		List<String> arrayList = new LinkedList<String>(Arrays.asList("싱글남자", "싱글여자", "돌아온싱글남자", "돌아온싱글여자",
				"애인있는남자", "애인있는여자", "와이프있는남자", "와이프있는여자", "쿨한남자", "쿨한여자", "매력있는남자",
				"매력있는여자", "자유로운남자", "자유로운여자"));
		return arrayList;
	}

	/**
	 * 프로필 호칭제목 목록
	 * 
	 * @return List<String>
	 */
	public static List<String> titleList() {
		List<String> arrayList = new LinkedList<String>(Arrays.asList("대화상대를원해요~",
				"편한이성친구를원해요~", "결혼상대자를원해요~", "술한잔할사람을찾아요~", "커플이되고싶어요~",
				"장기적인만남을원해요~", "지금급만남을원해요~", "드라이브할사람을찾아요~", "같이클럽가실분을찾아요~",
				"함께영화볼사람을찾아요~", "같이골프치실분~", "등산가실분~", "일탈여행을원해요~",
				"고민상담들어주실분~", "재혼을원해요~", "애인을원해요~", "비밀만남을원해요~", "썸타고싶어요~",
				"맛집탐방가요~"));
		return arrayList;
	}

	/**
	 * 나이 설정
	 * 
	 * @return '20 ~'60'
	 */
	public static List<String> ageList() {
		List<String> arrayList = new LinkedList<String>();
		for (int i = 20; i < 61; i++) {
			arrayList.add("" + i);
		}
		return arrayList;
	}

	/**
	 * 한글 체크
	 * 
	 * @param String
	 *            target
	 * @return boolean true : 한글포함, false : 한글미포함
	 */
	public static boolean checkHangul(String target) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------checkHangul----------------");
		}
		boolean rolls = false;
		for (int i = 0; i < target.length(); i++) {
			Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock
					.of(target.charAt(i));
			if (Character.UnicodeBlock.HANGUL_SYLLABLES.equals(unicodeBlock)
					|| Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO
							.equals(unicodeBlock)
					|| Character.UnicodeBlock.HANGUL_JAMO.equals(unicodeBlock)) {
				rolls = true;
				break;
			}
		}
		return rolls;
	}

	/**
	 * 특수문자 체크, 문자,숫자,공백 이외에 모든 특수문자들을 를 검출해 냄
	 * 
	 * @param String
	 *            target
	 * @return boolean
	 */
	public static boolean checkSpecialCharacter(String target) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------checkSpecialCharacter----------------");
		}
		// true when any character of target is outside the allowed set.
		String regex = "[^\uac00-\ud7a3xfe0-9a-zA-Z\\s]"; // 문자(한글,영어) + 숫자 + 공백 이외의 문자
		if (Pattern.compile(regex).matcher(target).find()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 이모티콘입력 체크
	 * 
	 * @param String
	 *            target
	 * @return boolean
	 */
	public static boolean checkEmoticonCharacter(String target) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------checkEmoticonCharacter----------------");
		}
		boolean rolls = false;
		for (int i = 0; i < target.length(); i++) {
			Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock
					.of(target.charAt(i));
			// Any surrogate char marks the string as containing a character outside the Basic
			// Multilingual Plane, such as most emoji.
			if (Character.UnicodeBlock.HIGH_SURROGATES.equals(unicodeBlock)
					|| Character.UnicodeBlock.LOW_SURROGATES
							.equals(unicodeBlock)) {
				rolls = true;
				break;
			}
		}
		return rolls;
	}

	/**
	 * 영어를 포함하는지 체크
	 * 
	 * @param String
	 *            target
	 * @return boolean
	 */
	public static boolean checkEn(String target) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------checkEn----------------");
		}

		boolean chk = false;
		Pattern p = Pattern.compile("[a-zA-Z]");
		Matcher m = p.matcher(target);

		if (m.find()) {
			chk = true;
		}

		return chk;
	}

	/**
	 * 숫자를 포함하는지 체크
	 * 
	 * @param String
	 *            target
	 * @return boolean
	 */
	public static boolean checkNum(String target) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------checkNum----------------");
		}

		boolean chk = false;
		Pattern p = Pattern.compile("[0-9]");
		Matcher m = p.matcher(target);

		if (m.find()) {
			chk = true;
		}

		return chk;
	}

	/**
	 * 토스트로 메시지 표시
	 * 
	 * @param context
	 *            현재 context
	 * @param message
	 *            메시지
	 * @param duration
	 *            표시 시간
	 */
	public static void toast(Context context, String message, int duration) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------toast----------------");
		}

		Toast.makeText(context, message, duration).show();
	}

	/**
	 * 토스트로 이미지 표시
	 * 
	 * @param context
	 *            현재
	 * @param resource
	 *            이미지 아이디
	 * @param duration
	 *            표시시간
	 * @return Toast toast
	 */
	@SuppressLint("ShowToast")
	public static Toast toastImage(Context context, int resource, int duration) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------toastImage----------------");
		}

		Toast toast = null;
		ImageView imgView = new ImageView(context);
		imgView.setImageResource(resource);
		toast = Toast.makeText(context, "", duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(imgView);
		return toast;
	}

	/**
	 * 토스트로 레이아웃을 표시
	 * 
	 * @param context
	 *            context
	 * @param view
	 *            view
	 * @param duration
	 *            duration
	 * @return Toast toast
	 */
	@SuppressLint("ShowToast")
	public static Toast toastLayout(Context context, View view, int duration) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------toastLayout----------------");
		}

		Toast toast = null;
		toast = Toast.makeText(context, "", duration);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setView(view);
		return toast;
	}

	/**
	 * 문자열을 utf-8형태로 변환
	 * 
	 * @param value
	 *            변환을 원하는 문자열값
	 * @return String
	 */
	public static String enCoderUTF(String value) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------enCoderUTF----------------");
		}

		String deCoder = "";
		if (value == null) {
			return "";
		}
		try {
			// new String(bytes) decodes with the platform default charset.
			// URLEncoder.encode(String) then re-encodes with that same default, so the charset
			// named here only matters when it differs from the default.
			String target = new String(value.getBytes("utf-8"));
			deCoder = URLEncoder.encode(target);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return deCoder;
	}

	/**
	 * 문자열을 ms949 형태로 변환
	 * 
	 * @param value
	 *            변환을 원하는 문자열값
	 * @return String
	 */
	public static String enCoderMS949(String value) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------enCoderMS949----------------");
		}

		String deCoder = "";
		if (value == null) {
			return "";
		}
		try {
			String target = new String(value.getBytes("ms-949"));
			deCoder = URLEncoder.encode(target);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return deCoder;
	}

	/**
	 * 문자열을 euc-kr 형태로 변환
	 * 
	 * @param value
	 *            변환을 원하는 문자열값
	 * @return String
	 */
	public static String enCoderEUCKR(String value) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------enCoderEUCKR----------------");
		}

		String deCoder = "";
		if (value == null) {
			return "";
		}
		try {
			deCoder = URLEncoder.encode(value, "euc-kr");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return deCoder;
	}

	/**
	 * 문자열을 사용자가 필요로 하는 형태로 변환
	 * 
	 * @param value
	 *            변환을 원하는 문자열값
	 * @param ENCODE
	 *            변환을 하고자하는 인코딩 타입
	 * @return String
	 */
	public static String enCoder(String value, String ENCODE) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------enCoder----------------");
		}

		String deCoder = "";
		if (value == null) {
			return "";
		}
		try {
			String target = new String(value.getBytes(ENCODE));
			deCoder = URLEncoder.encode(target);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return deCoder;
	}

	/**
	 * 어플리케이션만의 SharedPreferences에 문자열값을 저장
	 * 
	 * @param context
	 *            현재 컨텍스트
	 * @param key
	 *            데이터의 문자키 값
	 * @param value
	 *            데이터의 값
	 */
	public static void saveSharedPreferencesString(Context context,
			String key, String value) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------saveSharedPreferencesString----------------");
		}

		SharedPreferences prefs = context.getSharedPreferences(APP_SAVE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 어플리케이션만의 SharedPreferences에 정수값을 저장
	 * 
	 * @param context
	 *            현재 컨텍스트
	 * @param key
	 *            데이터의 문자키 값
	 * @param value
	 *            데이터의 값
	 */
	public static void saveSharedPreferencesInt(Context context, String key,
			int value) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------saveSharedPreferencesInt----------------");
		}

		SharedPreferences prefs = context.getSharedPreferences(APP_SAVE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * 어플리케이션만의 SharedPreferences에 long값을 저장
	 * 
	 * @param context
	 *            현재 컨텍스트
	 * @param key
	 *            데이터의 문자키 값
	 * @param value
	 *            데이터의 값
	 */
	public static void saveSharedPreferencesLong(Context context, String key,
			long value) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------saveSharedPreferencesLong----------------");
		}

		SharedPreferences prefs = context.getSharedPreferences(APP_SAVE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * 어플리케이션만의 SharedPreferences에 불리언값을 저장
	 * 
	 * @param context
	 *            현재 컨텍스트
	 * @param key
	 *            데이터의 문자키 값
	 * @param value
	 *            데이터의 값
	 */
	public static void saveSharedPreferencesBoolean(Context context,
			String key, boolean value) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------saveSharedPreferencesBoolean----------------");
		}

		SharedPreferences prefs = context.getSharedPreferences(APP_SAVE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * 어플리케이션만의 SharedPreferences에 저장된 불리언값을 축출
	 * 
	 * @param context
	 *            현재 컨텍스트
	 * @param key
	 *            데이터의 문자키 값
	 * @return boolean 해당 키에 대한 불리언값
	 */
	public static boolean loadSharedPreferencesBoolean(Context context,
			String key) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------loadSharedPreferencesBoolean----------------");
		}

		SharedPreferences prefs = context.getSharedPreferences(APP_SAVE_NAME,
				Context.MODE_PRIVATE);
		return prefs.getBoolean(key, false);
	}

	/**
	 * 어플리케이션만의 SharedPreferences에 저장된 값을 축출
	 * 
	 * @param context
	 *            현재 컨텍스트
	 * @param key
	 *            데이터의 문자키 값
	 * @return Long 해당 키에 대한 값
	 */
	public static Long loadSharedPreferencesLong(Context context, String key) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------loadSharedPreferencesLong----------------");
		}

		SharedPreferences prefs = context.getSharedPreferences(APP_SAVE_NAME,
				Context.MODE_PRIVATE);
		return prefs.getLong(key, -1);
	}

	/**
	 * 어플리케이션만의 SharedPreferences에 저장된 값을 축출
	 * 
	 * @param context
	 *            현재 컨텍스트
	 * @param key
	 *            데이터의 문자키 값
	 * @return String 해당 키에 대한 값
	 */
	public static String loadSharedPreferences(Context context, String key) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------loadSharedPreferences----------------");
		}

		SharedPreferences prefs = context.getSharedPreferences(APP_SAVE_NAME,
				Context.MODE_PRIVATE);
		return prefs.getString(key, null);

	}

	/**
	 * 어플리케이션만의 SharedPreferences에 저장된 값을 축출
	 * 
	 * @param context
	 *            현재 컨텍스트
	 * @param key
	 *            데이터의 문자키 값
	 * @return int 해당 키에 대한 값
	 */
	public static int loadSharedPreferencesInt(Context context, String key) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------loadSharedPreferences----------------");
		}

		SharedPreferences prefs = context.getSharedPreferences(APP_SAVE_NAME,
				Context.MODE_PRIVATE);
		return prefs.getInt(key, -1);
	}

	/**
	 * 어플리케이션만의 SharedPreferences에 저장된 값을 삭제
	 * 
	 * @param context
	 *            현재 컨텍스트
	 * @param key
	 *            데이터의 문자키 값
	 */
	public static void deleteSharedPreferences(Context context, String key) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------deleteSharedPreferences----------------");
		}

		SharedPreferences prefs = context.getSharedPreferences(APP_SAVE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * 어플리케이션의 assets 위치 특정 텍스트 파일의 내용을 문자열화함
	 * 
	 * @param context
	 *            컨텍스트
	 * @param filename
	 *            assets위치 특정 파일명
	 * @return String 텍스트 내용의 문자열값 반환
	 */
	public static String loadAssetsTextFile(Context context, String filename) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------loadAssetsTextFile----------------");
		}

		AssetManager mAssetManager = context.getAssets();
		InputStream fin = null;
		String content = null;
		try {
			fin = mAssetManager.open(filename, AssetManager.ACCESS_BUFFER);
			// available() is used as the full length. For a buffered asset it is expected to cover
			// the whole file, but a single read() is not guaranteed to fill the buffer.
			byte[] buffer = new byte[fin.available()]; // 현재 읽을 수 있는 콘텐츠 길이
			fin.read(buffer);
			fin.close();
			content = new String(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * 다이얼로그 창을 팝업하는 함수, 확인일경우 콜백에 대한 인터페이스 구현 필요
	 * 
	 * @param activity
	 *            현재 액티비티
	 * @param title
	 *            다이얼로그 타이틀 내용
	 * @param msg
	 *            다이얼로그 내용
	 * @param callBack
	 *            콜백 인터페이스 함수
	 */
	public static void showDialog(Activity activity, String title, String msg,
			final DialogCallBack callBack) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------showDialog----------------");
		}

		AlertDialog.Builder builer = new AlertDialog.Builder(activity);
		builer.setTitle(title);
		builer.setMessage(msg);
		builer.setPositiveButton("확인", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (debug) {
					Log.d("!!!Util.Class!!!", "--------------showDialog.onClick----------------");
				}

				dialog.dismiss();
				if (callBack != null) {
					callBack.onOk();
				}
			}
		});
		if (!activity.isFinishing()) {
			builer.create();
			builer.show();
		}
	}

	/**
	 * 다이얼로그 창을 팝업(cancel 이벤트 포함) 하는 함수, 확인일경우 콜백에 대한 인터페이스 구현 필요
	 * 
	 * @param activity
	 *            현재 액티비티
	 * @param title
	 *            다이얼로그 타이틀 내용
	 * @param msg
	 *            다이얼로그 내용
	 * @param callBack
	 *            콜백 인터페이스 함수
	 */
	public static void showAlertDialog(Activity activity, String title,
			String msg, final AlertDialogCallBack callBack) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------showDialog----------------");
		}

		AlertDialog.Builder builer = new AlertDialog.Builder(activity);
		builer.setTitle(title);
		builer.setMessage(msg);
		builer.setPositiveButton("확인", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (debug) {
					Log.d("!!!Util.Class!!!", "--------------showDialog.onClick----------------");
				}

				dialog.dismiss();
				if (callBack != null) {
					callBack.onOk();
				}
			}
		});
		builer.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// Unlike the OK button, this path does not check callBack for null.
				callBack.onCancel(dialog);
			}
		});
		if (!activity.isFinishing()) {
			builer.create();
			builer.show();
		}
	}

	public static void showDialog_normal(Activity activity, String title,
			String msg) {

		AlertDialog.Builder builer = new AlertDialog.Builder(activity);
		builer.setTitle(title);
		builer.setMessage(msg);
		builer.setPositiveButton("확인", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		if (!activity.isFinishing()) {
			builer.create();
			builer.show();
		}
	}

	/**
	 * 다이얼로그 창으로 객관식 항목을 표시하는 함수(선택항목에 대한 콜백작업)
	 * 
	 * @param activity
	 *            현재 액티비티
	 * @param title
	 *            다이얼로그 타이틀 내용
	 * @param okContent
	 *            Positive 버튼 이름 목록
	 * @param values
	 *            선택 항목 목록
	 * @param nSelectedIndex
	 *            초기선택 위치
	 * @param callBack
	 *            콜백 인터페이스 함수
	 */
	public static void optionDialog(Activity activity, String title,
			final String[] okContent, String[] values, int nSelectedIndex,
			final OptionDialogCallback callBack) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------optionDialog----------------");
		}

		AlertDialog.Builder builer = new AlertDialog.Builder(activity);
		builer.setTitle(title);

		builer.setSingleChoiceItems(values, nSelectedIndex,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (debug) {
							Log.d("!!!Util.Class!!!", "--------------optionDialog.onClick----------------");
						}

						dialog.dismiss();
						if (callBack != null) {
							callBack.onSelected(which);
						}
					}
				});

		if (okContent != null) {
			for (int i = 0; i < okContent.length; i++) {
				// Each call replaces the previous positive button, so only the last okContent
				// label is shown. The callback gets the checked list index.
				builer.setPositiveButton(okContent[i],
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (debug) {
									Log.d("!!!Util.Class!!!", "--------------optionDialog.onClick----------------");
								}

								int checked = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
								dialog.dismiss();
								if (callBack != null) {
									callBack.onPositiveBotton(checked);
								}
							}
						});
			}
		}
		builer.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (dialog != null) {
					dialog.cancel();
				}
				if (callBack != null) {
					callBack.OnCancel();
				}
			}
		});
		if (!activity.isFinishing()) {
			builer.create();
			builer.show();
		}
	}

	/**
	 * Yes Or No 선택용 메시지 팝업 메뉴
	 * 
	 * @param activity
	 *            현재 액티비티
	 * @param title
	 *            메시지 제목
	 * @param msg
	 *            메시지 설명
	 * @param nYesButtonName
	 *            '예'버튼 이름
	 * @param nNoButtonName
	 *            '아니요버튼명
	 * @param callBack
	 *            콜백 이벤트 설정
	 */
	public static void questionDialog(Activity activity, String title,
			String msg, String nYesButtonName, String nNoButtonName,
			final QuestionDialogCallback callBack) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------questionDialog----------------");
		}

		AlertDialog.Builder builer = new AlertDialog.Builder(activity);
		builer.setTitle(title);
		builer.setMessage(msg);
		builer.setCancelable(true);
		builer.setPositiveButton(nYesButtonName,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (debug) {
							Log.d("!!!Util.Class!!!", "--------------questionDialog.onClick_1----------------");
						}

						dialog.dismiss();
						if (callBack != null) {
							callBack.onSelected(dialog, 1);
						}
					}
				});
		builer.setNegativeButton(nNoButtonName,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (debug) {
							Log.d("!!!Util.Class!!!", "--------------questionDialog.onClick_2----------------");
						}

						dialog.dismiss();
						if (callBack != null) {
							callBack.onSelected(dialog, 0);
						}
					}
				});
		builer.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

				if (dialog != null) {
					// Cancel is reported as the same 0 that the No button sends.
					dialog.dismiss();
				}
				if (callBack != null) {
					callBack.onSelected(dialog, 0);
				}
			}
		});
		if (!activity.isFinishing()) {
			builer.create();
			builer.show();
		}
	}

	/**
	 * RatingBar를 가지고 있는 다이얼로그 함수
	 * 
	 * @param activity
	 *            현재 액티비티
	 * @param title
	 *            메시지 제목
	 * @param msg
	 *            메시지 설명
	 * @param callBack
	 *            선택완료 후 호출되는 함수
	 */
	public static void ratingDialog(Activity activity, String title,
			String msg, final RatingBarDialogCallback callBack) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------ratingDialog----------------");
		}

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		final RatingBar ratingBar = new RatingBar(activity);
		layout.addView(ratingBar, new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		AlertDialog.Builder builer = new AlertDialog.Builder(activity);
		builer.setTitle(title);
		builer.setView(layout);
		builer.setCancelable(true);
		builer.setMessage(msg);

		builer.setPositiveButton("확인", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (debug) {
					Log.d("!!!Util.Class!!!", "--------------ratingDialog.onClick_1----------------");
				}

				dialog.dismiss();
				if (callBack != null) {
					callBack.onSetRating(dialog, ratingBar.getRating());
				}
			}
		});
		builer.setNegativeButton("취소", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (debug) {
					Log.d("!!!Util.Class!!!", "--------------ratingDialog.onClick_2----------------");
				}

				dialog.dismiss();
				if (callBack != null) {
					callBack.onCancel(dialog);
				}
			}
		});
		builer.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

				if (dialog != null) {
					dialog.dismiss();
				}
				if (callBack != null) {
					callBack.onCancel(dialog);
				}
			}
		});
		if (!activity.isFinishing()) {
			builer.create();
			builer.show();
		}
	}

	/**
	 * EditText를 가지고 있는 다이얼로그 함수
	 * 
	 * @param activity
	 *            현재 액티비티
	 * @param title
	 *            메시지 제목
	 * @param msg
	 *            메시지 설명
	 * @param okText
	 *            확인버튼 명
	 * @param callBack
	 *            선택완료 후 호출되는 함수
	 */
	public static void editDialog(Activity activity, String title, String msg,
			String okText, final EditDialogCallback callBack) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		final EditText editText = new EditText(activity);

		// With no message, the edit box gets a fixed height of 50 dp in place of the message area.
		if (msg != null) {
			layout.addView(editText, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		} else {
			Resources r = activity.getResources();
			// density is the dp-to-pixel factor, not a pixel count.
			float px = r.getDisplayMetrics().density;
			editText.setGravity(Gravity.TOP | Gravity.LEFT);
			layout.addView(editText, new LayoutParams(
					LayoutParams.MATCH_PARENT, (int) (50 * px)));
		}

		AlertDialog.Builder builer = new AlertDialog.Builder(activity);
		builer.setTitle(title);
		builer.setView(layout);
		builer.setCancelable(true);
		builer.setMessage(msg);

		builer.setPositiveButton(okText, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (callBack != null) {
					callBack.onEditOk(dialog, editText.getText().toString());
				}
			}
		});
		builer.setNegativeButton("취소", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (callBack != null) {
					callBack.onCancel(dialog);
				}
			}
		});
		builer.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

				if (dialog != null) {
					dialog.dismiss();
				}
				if (callBack != null) {
					callBack.onCancel(dialog);
				}
			}
		});
		if (!activity.isFinishing()) {
			builer.create();
			builer.show();
		}
	}

	/**
	 * 리소스 경로에 해당하는 Bitmap을 반환
	 * 
	 * @param context
	 *            현재 context
	 * @param resPath
	 *            Bitmap경로 값
	 * @return Bitmap
	 */
	public static Bitmap getResBitmap(Context context, String resPath) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------getResBitmap----------------");
		}

		Resources res = context.getResources();
		int id = Util.getResID(context, resPath);
		return BitmapFactory.decodeResource(res, id);
	}

	/**
	 * 리소스 번호에서 Bitmap를 반환
	 * 
	 * @param context
	 *            context
	 * @param resID
	 *            Bitmap 리소스 ID 값
	 * @return Bitmap 비트맵
	 */
	public static Bitmap getBitmap(Context context, int resID) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------getBitmap----------------");
		}

		Resources res = context.getResources();
		return BitmapFactory.decodeResource(res, resID);
	}

	/**
	 * 이미지가 있는파일 위치에서 Bitmap를 반환 주의 :: 저장소 권한이 필요함.
	 * 
	 * @param path
	 *            해당 Bitmap 이미지경로
	 * @return Bitmap 비트맵
	 */
	public static Bitmap getBitmap(String path) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------getBitmap----------------");
		}

		return BitmapFactory.decodeFile(path);
	}

	/**
	 * Assets에 있는 파일에서 Bitmap를 반환
	 * 
	 * @param context
	 *            context
	 * @param path
	 *            해당 Bitmap 이미지경로
	 * @return Bitmap 비트맵
	 */
	public static Bitmap getBitmapFromAsset(Context context, String path) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------getBitmapFromAsset----------------");
		}

		AssetManager assetManager = context.getResources().getAssets();
		InputStream istr = null;
		try {
			istr = assetManager.open(path, AssetManager.ACCESS_BUFFER);
			if (istr != null) {
				return BitmapFactory.decodeStream(istr);
			}
		} catch (IOException e) {
		}
		return null;
	}

	/**
	 * 현재장치의 밀도 값만큼 비트맵을 확대
	 * 
	 * @param context
	 *            context
	 * @param bitmap
	 *            원본 비트맵
	 * @return Bitmap 비트맵
	 */
	public static Bitmap setScale(Context context, Bitmap bitmap) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------setScale----------------");
		}

		Resources res = context.getResources();
		// 현재장치의 밀도 값을 가져옴
		float density = res.getDisplayMetrics().density;
		Matrix matrix = new Matrix();
		matrix.postScale(density, density);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	/**
	 * 리소스 번호에서 Drawable 개체를 반환
	 * 
	 * @param context
	 *            context
	 * @param resID
	 *            Bitmap 리소스ID값
	 * @return Drawable
	 */
	public static Drawable getDrawable(Context context, int resID) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------getDrawable----------------");
		}

		return new BitmapDrawable(getBitmap(context, resID));
	}

	/**
	 * Bitmap 소스경로로 부터 해당값에 대한 int형 리소스값을 반환
	 * 
	 * @param context
	 *            context
	 * @param resPath
	 *            Bitmap 경로값
	 * @return 리소스ID값
	 */
	public static int getResID(Context context, String resPath) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------getResID----------------");
		}

		int lastPos = resPath.lastIndexOf("/");
		String resName = null;
		if (lastPos >= 0) {
			resName = resPath.substring(lastPos + 1);
		}
		String resType = null;
		// Accepts "@drawable/name" or "drawable/name". The type is the text between the optional
		// '@' and the last '/'. A path with no '/' leaves lastPos at -1 and substring throws.
		if (resPath.charAt(0) == '@') {
			resType = resPath.substring(1, lastPos);
		} else {
			resType = resPath.substring(0, lastPos);
		}
		return context.getResources().getIdentifier(resName, resType,
				context.getPackageName());
	}

	/**
	 * 문자열 값의 소수점 이하 n자리 아래를 삭제하고 반환
	 * 
	 * @param strValue
	 *            값
	 * @param n
	 *            소수점이하 n자 아래
	 * @return String
	 */
	public static String getStringToFloat(String strValue, int n) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------getStringToFloat----------------");
		}

		if (strValue == null)
			return null;
		int point = strValue.lastIndexOf(".");
		if (point >= 0) {
			// Keeps n digits after the last '.'. For example, "3.14159" with n = 2 gives "3.14".
			// If fewer than n digits follow the point, substring throws.
			strValue = strValue.substring(0, point + n + 1);
		}
		return strValue;
	}

	/**
	 * 값의 세 자리마다 쉼표를 넣어 반환
	 * 
	 * @param strValue
	 *            값
	 * @return String
	 */
	public static String setCommaNumber(String strValue) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------setCommaNumber----------------");
		}

		String sNumber = "";
		int i;
		int startPos = 0;
		int Length = 0;
		int Spos = 0;

		if (strValue == null || strValue.length() <= 0)
			return null;

		Length = strValue.length();
		// The first group takes the remainder so the later groups are exactly 3 digits. For
		// example, "1234567" has length 7, the first group is 1, and the result is 1,234,567. A
		// sign or decimal point counts as a digit here.
		Spos = Length % 3;
		if (Spos == 0)
			Spos = 3;

		while (startPos < Length) {
			i = 3;
			if (startPos == 0)
				i = Spos;
			sNumber += strValue.substring(startPos, startPos + i);
			if ((startPos + i) < Length)
				sNumber += ",";
			startPos = startPos + i;
		}
		return sNumber;
	}

	/**
	 * 문자열을 사용자가 설정한 구분자를 기반으로 나눈다
	 * 
	 * @param str
	 *            값
	 * @param delimeter
	 *            구분자
	 * @return String
	 */
	public static String[] splite(String str, String delimeter) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------splite----------------");
		}

		StringTokenizer stoken = new StringTokenizer(str, delimeter);
		String[] sArr = new String[stoken.countTokens()];
		int i = 0;
		while (stoken.hasMoreTokens()) {
			sArr[i] = stoken.nextToken();
			i++;
		}
		return sArr;
	}

	/**
	 * 두 수의 곱셈함수
	 * 
	 * @param n1
	 *            곱할 수
	 * @param n2
	 *            곱할 수
	 * @return String
	 */
	public static String getMultiply(String n1, String n2) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------getMultiply----------------");
		}

		if (n1 == null || n1.length() <= 0)
			return null;
		if (n2 == null || n2.length() <= 0)
			return null;

		BigInteger sum = new BigInteger(n1);
		BigInteger data = new BigInteger(n2);
		BigInteger value = sum.multiply(data);

		return value.toString();
	}

	/**
	 * 비트맵을 주어진 직사각형 영역의 가운데에 맞추어 캔버스에 그린다
	 * 
	 */
	public static void drawRectImage(Canvas paint, Bitmap bitmap, Rect area) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------drawRectImage----------------");
		}

		if (paint == null || bitmap == null || area == null)
			return;
		int x = area.left;
		int y = area.top;
		int pw = bitmap.getWidth();
		int ph = bitmap.getHeight();
		int rw = area.width();
		int rh = area.height();
		// When the bitmap is smaller than the area, x and y are measured from 0 and not from
		// area.left or area.top. Centering is only correct for an area at the origin.
		if (pw < rw) {
			x = (rw - pw) / 2;
		}
		if (ph < rh) {
			y = (rh - ph) / 2;
		}
		// When the bitmap is larger than the area, the overflow is split evenly, so it extends
		// past both edges of the area.
		if (pw > rw) {
			x = x - (pw - rw) / 2;
		}
		if (ph > rh) {
			y = y - (ph - rh) / 2;
		}

		paint.drawBitmap(bitmap, x, y, null);
	}

	/**
	 * 지정된 Bitmap 그림을 그림
	 * 
	 * @param canvas
	 *            비트맵 그리기 그려질 위치의 캔버스...
	 * @param bitmap
	 *            그려질 Bitmap 이미지를 선택
	 * @param sx
	 *            그려질 x포인트
	 * @param sy
	 *            그려질 y포인트
	 */
	public static void draw(Canvas canvas, Bitmap bitmap, int sx, int sy) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------draw_1----------------");
		}

		canvas.drawBitmap(bitmap, sx, sy, null);
	}
	
	public static void draw(Canvas canvas, Bitmap bitmap, int sx, int sy, int w, int y) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------draw_1----------------");
		}
		canvas.drawBitmap(bitmap, sx, sy, null);
	}

	/**
	 * 지정된 Bitmap 그림에서 선택한 영역만 그림
	 * 
	 * @param canvas
	 *            비트맵 그리기 그려질 위치의 캔버스...
	 * @param bitmap
	 *            그려질 Bitmap 이미지를 선택
	 * @param sx
	 *            그려질 x포인트
	 * @param sy
	 *            그려질 y포인트
	 * @param sx2
	 *            비트맵에서 선택 영역의 x 값
	 * @param sy2
	 *            비트맵에서 선택 영역의 y 값
	 * @param sw
	 *            비트맵에 선택 영역의 가로 값
	 * @param sh
	 *            비트맵에 선택 영역의 세로 값
	 */
	public static void draw(Canvas canvas, Bitmap bitmap, int sx, int sy,
			int sx2, int sy2, int sw, int sh) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------draw_2----------------");
		}

		canvas.save();
		// The clip is bracketed by save() and restore(), so it does not stay on the canvas for
		// later drawing.
		canvas.clipRect(sx, sy, sw + sx, sh + sy); // 그리기 전 자르기
		// The offset is shifted by (sx2, sy2) so the selected region of the bitmap lands at (sx,
		// sy).
		canvas.drawBitmap(bitmap, sx - sx2, sy - sy2, null);
		canvas.restore(); // 자르기 기능 취소
	}

	/**
	 * 주어진 문자열을 특정 점에 표시
	 * 
	 * @param g
	 *            비트맵 그리기 그려질 위치의 캔버스...
	 * @param string
	 *            그려질 문자열
	 * @param dx
	 *            x 위치
	 * @param dy
	 *            y 위치
	 * @param color
	 *            글자 색상
	 * @param size
	 *            글자 크기
	 */
	public static void drawText(Canvas g, String string, int dx, int dy,
			int color, int size) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------drawText----------------");
		}
		if (string == null || string.length() <= 0)
			return;
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setTextSize(size);
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
		g.drawText(string, dx, dy, paint);
	}

	/**
	 * dp to int
	 * 
	 * @param context
	 * @param dp
	 *            resources dp값
	 * @return int
	 */
	public static int dipToPx(Context context, int dp) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------dipToPx----------------");
		}

		// 화면 밀도에 따른 비율 계산
		float density = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating so the result is rounded to the nearest pixel. For example,
		// 10 dp at density 1.5 gives 15.5, which becomes 15.
		return (int) (dp * density + 0.5f);
	}

	/**
	 * SD 카드 루트 경로를 반환
	 * 
	 * @return SD 카드 루트 경로, 마운트되지 않았으면 null 반환
	 */
	public static String getSDCardPath() {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------getSDCardPath----------------");
		}

		String sPath = null;
		String cardState = Environment.getExternalStorageState();
		if (cardState.equals(Environment.MEDIA_MOUNTED)) {
			File sdCard = Environment.getExternalStorageDirectory();
			sPath = sdCard.getAbsolutePath();
		}
		return sPath;
	}

	/**
	 * SD카드 파일 확인
	 * 
	 * @param path
	 *            파일의 경로
	 * @return true : 존재유무
	 */
	public static boolean SDCardFileCheck(String path) {
		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------SDCardFileCheck----------------");
		}

		boolean flag = false;
		try {
			FileInputStream fis = new FileInputStream(path);
			if (fis != null) {
				fis.close();
				flag = true;
			}
		} catch (IOException e) {
		}
		return flag;
	}

	/**
	 * SD카드에 파일(문자열형태)을 저장합니다.
	 * 
	 * @param file
	 *            파일 문자열
	 * @param path
	 *            저장 경로
	 * @return true : 저장 성공
	 */
	public static boolean saveFile(String file, String path) {

		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------saveFile----------------");
		}

		boolean b = false;
		FileOutputStream output = null;
		try {
			output = new FileOutputStream(path);
			output.write(file.getBytes());
			b = true;
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
			if (output != null) {
				try {
					output.close();
				} catch (IOException e3) {
					e3.printStackTrace();
				}
			}
		} catch (IOException e4) {
			e4.printStackTrace();
			if (output != null) {
				try {
					output.close();
				} catch (IOException e5) {
					e5.printStackTrace();
				}
			}
		} catch (Throwable th) {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e6) {
					e6.printStackTrace();
				}
			}
			// Rethrowing a Throwable compiles because of precise rethrow. Only unchecked
			// exceptions can reach this clause.
			throw th;
		}
		return b;
	}

	/**
	 * SD카드에 파일(InputStream형태)을 저장합니다.
	 * 
	 * @param file
	 *            파일 InputStream
	 * @param path
	 *            저장 경로
	 * @return true : 저장 성공
	 */
	public static boolean saveFile(InputStream file, String path) {

		if (debug) {
			Log.d("!!!Util.Class!!!", "--------------saveFile----------------");
		}

		boolean b = false;
		byte[] buffer = null;
		FileOutputStream output = null;
		try {
			int intSize = 0;
			try {
				intSize = file.available();
			} catch (IOException e) {
				// 크기를 알 수 없으면 기본 버퍼 크기 사용
			}
			// available() may be 0 for streams of unknown size. In that case the copy uses the 4
			// KB default, and the loop below reads until -1 whatever the buffer size is.
			buffer = new byte[intSize > 0 ? intSize : DEFAULT_BUFFER_SIZE];
			output = new FileOutputStream(path);
			while (true) {
				intSize = file.read(buffer);
				if (intSize == -1) {
					break;
				}
				output.write(buffer, 0, intSize);
			}
			b = true;
			if (output != null) {
				try {
					output.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		} catch (FileNotFoundException e3) {
			e3.printStackTrace();
			if (output != null) {
				try {
					output.close();
				} catch (IOException e4) {
					e4.printStackTrace();
				}
			}
		} catch (IOException e5) {
			e5.printStackTrace();
			if (output != null) {
				try {
					output.close();
				} catch (IOException e6) {
					e6.printStackTrace();
				}
			}
		} catch (Throwable th) {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e7) {
					e7.printStackTrace();
				}
			}
			// Unchecked exceptions are rethrown here after the output stream is closed.
			throw th;
		}
		return b;
	}

	/**
	 * 배열에 특정 문자열 추가/삭제
	 * 
	 * @param data
	 *            base 배열
	 * @param items
	 *            target인 배열
	 * @param overlap
	 *            제거해야 할 항목 번호
	 * @param isRemove
	 *            true : addItem을 포함하고 overlap 항목 제거, false : overlap 항목만 제거
	 * @param addItem
	 *            추가할 항목
	 * @return String[]
	 */
	public static String[] setOptionItemSelect(String[] data, String[] items,
			int overlap, boolean isRemove, String addItem) {
		// 추가
		String[] checkItem = new String[items.length + 1];
		int itemIndex = 0;
		int selIndex = 0;
		for (int i = 0; i < data.length; i++) {
			// Items are matched by reference (==), not by content. Both arrays must hold the same
			// String instances, and data must list the items in the same order as items.
			if (selIndex < items.length && data[i] == items[selIndex]) {
				checkItem[itemIndex] = data[i];
				itemIndex++;
				selIndex++;
			} else {
				if (data[i] == addItem) {
					checkItem[itemIndex] = data[i];
					itemIndex++;
				}
			}
		}

		String[] changeItems = null;

		// 삭제
		if (isRemove) {
			changeItems = new String[items.length];
			int count = 0;
			int removeIdx = 0;
			for (int i = 0; i < checkItem.length; i++) {
				if (removeIdx < items.length && checkItem[i] == items[removeIdx]) {
					// The entry at index overlap is dropped. The result has room for items.length
					// entries, and the count check below stops the copy once that room is full.
					if (checkItem[i] != items[overlap]) {
						changeItems[count] = checkItem[i];
						count++;
					}
					removeIdx++;
				} else {
					if (count < changeItems.length) {
						changeItems[count] = checkItem[i];
						count++;
					}
				}
			}
		} else {
			// Without removal the result is items minus the entry at overlap. An overlap outside
			// 0..length-1 leaves the last slot null.
			changeItems = new String[items.length - 1];
			int count = 0;
			for (int i = 0; i < items.length; i++) {
				if (i != overlap) {
					changeItems[count] = items[i];
					count++;
				}
			}
		}

		return changeItems;
	}

	/**
	 * 8859_1캐릭터셋에서 KSC5601 캐릭터셋으로 변환합니다.
	 * 
	 * @param data
	 *            변환을 원하는 문자열
	 * @return String
	 */
	public static String uniToKsc(String data) {
		try {
			data = new String(data.getBytes("8859_1"), "KSC5601");
		} catch (Exception e) {
			data = null;
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * KSC5601 캐릭터셋에서 8859_1캐릭터셋으로 변환합니다.
	 * 
	 * @param data
	 *            변환을 원하는 문자열
	 * @return String
	 */
	public static String kscToUni(String data) {
		try {
			data = new String(data.getBytes("KSC5601"), "8859_1");
		} catch (Exception e) {
			data = null;
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 현재 날짜를 원하는 문자열 형태로 반환
	 * 
	 * @param format
	 *            원하는 포멧 형태
	 * @return String
	 */
	public static String getCurrentDate(String format) {
		return new SimpleDateFormat(format, Locale.KOREA).format(new Date());
	}

	/**
	 * 현재 전화번호를 반환
	 * 
	 * @param context
	 *            현재 context
	 * @return String
	 */
	public static String getDevicePhoneNumber(Context context) {
		TelephonyManager telephony = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephony != null) {
			return telephony.getLine1Number();
		} else {
			return null;
		}
	}

	public static boolean reNameFile(File f1, File f2) {
		if (f1 == null || !f1.exists()) {
			return false;
		}
		return f1.renameTo(f2);
	}

	/**
	 * 
	 * getImageFromURL(String imageURL, callback listener)
	 * 별도 스레드에서 URL의 이미지를 받아 비트맵으로 반환하고, 완료 시 리스너를 호출한다
	 * 
	 */
	public static synchronized Bitmap getImageFromURL(String imageURL,
			final callBackImageDownload listener) {

		if (debug) {
			Log.d("Util", "getImageFromURL - imageURL : " + imageURL);
		}

		// These statics are shared by every call of this variant; the method is synchronized, so
		// only one download uses them at a time.
		imgBitmap = null;
		conn = null;
		bis = null;

		// URLs shorter than 5 characters are rejected before any thread starts.
		if (imageURL == null || imageURL.length() < 5) {
			return null;
		}

		final String s_imgUrl = imageURL;

		Thread mThread = new Thread(new Runnable() {

			public void run() {
				try {
					URL imgUrl = new URL(s_imgUrl);
					conn = (HttpURLConnection) imgUrl.openConnection();
					conn.connect();
					int nSize = conn.getContentLength();
					// getContentLength() is -1 when the server sends no length; the default
					// buffer size is used then.
					bis = new BufferedInputStream(conn.getInputStream(), nSize > 0 ? nSize : DEFAULT_BUFFER_SIZE);
					imgBitmap = BitmapFactory.decodeStream(bis);

					Log.w("Util", "getImageFromURL - imgBitmap : " + imgBitmap);

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (bis != null) {
						try {
							bis.close();
						} catch (IOException e) {
						}
					}
					if (conn != null) {
						conn.disconnect();
					}
					if (listener != null) {
						listener.callBackFinishDownload();
					}
				}
			}
		});
		mThread.start();

		try {
			// join() blocks the caller until the download finishes, so this variant does not run
			// in the background even though it uses a thread.
			mThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (debug) {
			Log.d("Util", "getImageFromURL - imgBitmap : " + imgBitmap);
		}

		return imgBitmap;

	}

	/**
	 * 
	 * getImageFromURL(String imageURL, ImageView imageView, callback listener)
	 * 백그라운드로 실행하기 때문에 리스너로 비트맵의 이미지 파일을 가져온다
	 * 
	 */

	public static void getImageFromURL(final String imageURL,
			final ImageView imageView, final callBackListener listener) {

		if (debug) {
			Log.d("Util", "getImageFromURL - imageURL : " + imageURL);
		}

		if (imageURL == null || imageURL.length() < 5) {
			return;
		}

		new Thread(new Runnable() {

			public void run() {
				Bitmap imgBitmap = null;
				HttpURLConnection conn = null;
				BufferedInputStream bis = null;
				try {
					URL imgUrl = new URL(imageURL);
					conn = (HttpURLConnection) imgUrl.openConnection();
					conn.connect();
					int nSize = conn.getContentLength();
					bis = new BufferedInputStream(conn.getInputStream(), nSize > 0 ? nSize : DEFAULT_BUFFER_SIZE);
					imgBitmap = BitmapFactory.decodeStream(bis);

					Log.w("Util", "getImageFromURL - imgBitmap : " + imgBitmap);

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (bis != null) {
						try {
							bis.close();
						} catch (IOException e) {
						}
					}
					if (conn != null) {
						conn.disconnect();
					}
					// The listener is always called from the worker thread, with a null bitmap on
					// failure. It must post to the UI thread before touching imageView.
					listener.callBack(imageView, imgBitmap);
				}
			}
		}).start();

		if (debug) {
			Log.d("Util", "getImageFromURL - imgBitmap : " + imgBitmap);
		}
	}

	/**
	 * 
	 * 비트맵의 이미지를 JPEG 바이트 배열로 변환한다
	 */
	public static byte[] bitmapToByteArray(Bitmap bitmap) {

		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

		byte[] byteArray = stream.toByteArray();

		return byteArray;
	}

	/**
	 * 
	 * getBirthToAge(String birth, int ageLimit) 생년월일 -> 나이로 변환한다
	 */

	public static String getBirthToAge(String birth, int ageLimit) {

		if (debug) {
			Log.d("Util", "getBirthToAge - birth : " + birth);
		}

		if (birth == null) {
			return null;
		}

		int age = 0;
		// birth must start with two digits. Otherwise parseInt or substring throws.
		int birthCurrent = Integer.parseInt(birth.substring(0, 2));

		if (debug) {
			Log.d("Util", "getBirthToAge - age : " + birthCurrent);
		}
		// Age is this year minus the birth year; a two-digit year up to this year's is taken as
		// 20xx, a later one as 19xx. ageLimit 0 disables the minimum-age check.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		age = year - (birthCurrent <= year % 100 ? 2000 : 1900) - birthCurrent;

		if (ageLimit != 0 && age < ageLimit) {
			return null;
		} else {
			return age + "";
		}
	}

	/**
	 * 
	 * getPhoneHyphen(String phone) 전화번호에 하이폰(-) 문자열을 붙여준다. ex) 01012345678 -> 010-1234-5678
	 */

	public static String getPhoneHyphen(String phone) {

		StringBuffer phoneH = new StringBuffer();

		// An 11-digit number is split 3-4-4 and a 10-digit number 3-3-4. Any other length is
		// returned unchanged, and null becomes "".
		if (phone != null && phone.length() == 11) {
			phoneH.append(phone.substring(0, 3));
			phoneH.append("-");
			phoneH.append(phone.substring(3, 7));
			phoneH.append("-");
			phoneH.append(phone.substring(7, 11));
		} else if (phone != null && phone.length() == 10) {
			phoneH.append(phone.substring(0, 3));
			phoneH.append("-");
			phoneH.append(phone.substring(3, 6));
			phoneH.append("-");
			phoneH.append(phone.substring(6, 10));
		} else {
			if (phone == null) {
				return "";
			}
			phoneH.append(phone);
		}

		return phoneH.toString();
	}

	/**
	 * 
	 * 날짜를 다이얼로그를 띄워서 선택을 해준다.
	 */
	public static void DialogDataPicker(Context context,
			final DialogDataPickerListener listener) {
		final Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog dialog = new DatePickerDialog(context,
				new DatePickerDialog.OnDateSetListener() {

					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {

						listener.onDateSet(year, monthOfYear, dayOfMonth);

					}
				}, mYear, mMonth, mDay);

		dialog.show();
	}

	/**
	 * 
	 * 프로세스가 실행 중인지 체크한다
	 */
	public static boolean isRunningProcess(Context context,
			String nameProcess) {
		ActivityManager actMngr = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningAppProcessInfo> listRAPI = actMngr
				.getRunningAppProcesses();

		for (ActivityManager.RunningAppProcessInfo procInfo : listRAPI) {
			if (procInfo.processName.equals(nameProcess)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 
	 * 지정한 크기로 이미지를 저장한다.
	 */
	public static void setResizeBitmapSave(Bitmap bitmap, int width, int height,
			String path, String name, boolean r_flag) {
		Bitmap resizeBitmap = null;

		if (bitmap == null) {
			Log.e(TAG, "bitmap data is null");
			return;
		}

		Log.d(TAG, "name insert start / : " + name.startsWith("/"));

		if (!name.startsWith("/")) {
			name = "/" + name;
		}
		File filePath = new File(path, name);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(filePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}

		// r_flag forces a square MAX_IMAGE_SIZE output and ignores the requested width and height.
		if (r_flag) {
			width = MAX_IMAGE_SIZE;
			height = MAX_IMAGE_SIZE;
		}

		resizeBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		resizeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static Typeface setTypeface(Context context, String path) {
		Typeface face = Typeface.createFromAsset(context.getAssets(), path);
		return face;
	}

	/**
	 * 
	 * 맥시멈 사이즈 만큼만 가져오게
	 */
	public static Bitmap bitmapFromSdCard(String pathName) {

		int sampleSize;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only fills outWidth and outHeight and allocates no pixels.
		// inJustDecodeBounds must be reset to false before the second decode, or that decode
		// returns null.
		options.inJustDecodeBounds = true;

		// 크기 정보만 읽는다
		BitmapFactory.decodeFile(pathName, options);

		Log.e(TAG, "bitmapFromSdCard - height : " + options.outHeight
				+ " / width : " + options.outWidth);

		if (options.outHeight > MAX_IMAGE_SIZE
				|| options.outWidth > MAX_IMAGE_SIZE) {
			// Picks a power-of-two sample size from the ratio of MAX_IMAGE_SIZE to the longer
			// side. For example, 1920 px gives log(480/1920)/log(0.5) = 2, so 2^2 = 4 before the
			// halving below.
			sampleSize = (int) Math
					.pow(2, (int) Math.round(Math.log(MAX_IMAGE_SIZE
							/ (double) Math.max(options.outHeight,
									options.outWidth))
							/ Math.log(0.5)));
		} else {
			sampleSize = 1;
		}

		// Halves any sample size above 1, so the decoded image stays at least MAX_IMAGE_SIZE on
		// its longer side. For 1920 px the 4 becomes 2, giving 960 px rather than 480.
		if (sampleSize > 1) {
			sampleSize = sampleSize / 2;
		}

		Log.e(TAG, "bitmapFromSdCard - scale : " + sampleSize);

		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;

		return BitmapFactory.decodeFile(pathName, options);
	}

	/**
	 * 
	 * 가로 길이
	 */
	public static int getDisplayWidth(Activity act) {
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);

		return dm.widthPixels;
	}

	/**
	 * 
	 * 세로 길이
	 */
	public static int getDisplayHeight(Activity act) {
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);

		return dm.heightPixels;
	}

	/**
	 * 
	 * 3자리마다 , 추가
	 */
	public static String moneyPosition(int money) {
		// The pattern groups by thousands. An int has no fraction, so the decimal part never
		// appears.
		DecimalFormat mFormat = new DecimalFormat("###,###.####");
		String price = mFormat.format(money);
		return price;
	}

	/**
	 * 
	 * 키보드를 내려준다
	 */
	public static void keyPadDown(Context context, EditText editText) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * 
	 * 딕셔너리를 번들로 변환한후 다시돌려준다
	 */
	public static Bundle dictionaryToBundle(Dictionary dic) {
		Bundle b = new Bundle();

		String[] keys = dic.getKeys();

		for (int i = 0; i < keys.length; i++) {
			b.putString(keys[i], dic.getString(keys[i]));
		}

		return b;
	}

	/**
	 * 
	 * Dictionary key 순서대로 value들을 array로 반환
	 */
	public static String[] dictionaryToArray(Dictionary dic) {
		String[] keys = dic.getKeys();
		String[] data = new String[keys.length];

		for (int i = 0; i < keys.length; i++) {
			data[i] = dic.getString(keys[i]);
		}
		return data;
	}

	public static boolean isEmpty(String a) {
		// The order of the checks does not matter here, because "".equals(null) is false.
		if ("".equals(a) || a == null)
			return true;

		return false;
	}

	/**
	 * 
	 * 파일명이 이미지 확장자(.png, .jpg, .JPEG)인지 확인한다
	 */
	public static boolean imageCheck(String f) {
		String[] ImageData = f.split("/");

		String a = ImageData[ImageData.length - 1];

		if (a.endsWith(".png") || a.endsWith(".jpg") || a.endsWith(".JPEG"))
			return true;
		else
			return false;
	}

	/**
	 * 
	 * 이미지의 Exif 정보로 회전 각도를 반환한다
	 */
	public static int getCameraPhotoOrientation(Context context, Uri imageUri,
			String imagePath) {
		int rotate = 0;
		try {
			// Exif is read from the file path. The URI is only used for the change notification.
			context.getContentResolver().notifyChange(imageUri, null);
			File imageFile = new File(imagePath);

			ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rotate;
	}

	/**
	 * 
	 * Uri값으로 부터 실제 파일의 절대 경로값을 반환
	 */
	public static String getRealPathFromURI(Context context, Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		@SuppressWarnings("deprecation")
		Cursor cursor = context.getContentResolver().query(uri, proj, null,
				null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		// The cursor is not checked for null or empty results. A URI outside the media store can
		// fail here.
		cursor.moveToFirst();
		String path = cursor.getString(column_index);
		cursor.close();
		return path;
	}

	/**
	 * 
	 * imageSave(Context context, Intent data, String path, int size, int sampleSize, int quality)
	 * 이미지 저장함수
	 */
	public static String imageSave(Context context, Intent data, String path,
			int size, int sampleSize, int quality) {
		Uri originalUri = data.getData();
		BitmapFactory.Options options;
		Bitmap bitmap = null;
		AssetFileDescriptor fd = null;
		String fileName = "";
		FileOutputStream out = null;

		// The file name is the current time in milliseconds and is appended to path without a
		// separator. path must therefore end with '/' for the file to land inside the directory
		// created below.
		fileName = System.currentTimeMillis() + ".jpg";
		File file = new File(path);
		if (file.isDirectory() == false) {
			file.mkdir();
		}

		try {
			fd = context.getContentResolver().openAssetFileDescriptor(
					originalUri, "r");

			options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize; // 기존 이미지 byte를 나누거나 늘이는 배수 값. inSampleSize

			options.inPurgeable = true;
			options.inInputShareable = true;
			bitmap = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(),
					null, options);
			out = new FileOutputStream(path + fileName);

			// 이미지가 업로드 되면서 자동으로 옆으로 돌아가는 부분 보정
			Matrix matrix = new Matrix();
			// The EXIF rotation is applied after decoding, so the sample size above divides the
			// unrotated dimensions.
			matrix.postRotate(getCameraPhotoOrientation(context, originalUri,
					getRealPathFromURI(context, originalUri)));
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);

			// This check uses the width only. A tall, narrow image keeps its full height.
			if (MAX_IMAGE_SIZE < bitmap.getWidth()) {
				// Above MAX_IMAGE_SIZE the width is scaled to a fixed 600 px and the height keeps
				// the aspect ratio. For example, 1200x900 gives r = 2 and a result of 600x450.
				// Widths from 481 to 599 are scaled up to 600.
				float r = (float) bitmap.getWidth() / 600;
				int height = (int) ((float) bitmap.getHeight() / r);
				bitmap = Bitmap.createScaledBitmap(bitmap, 600, height, true);
			} else {
				bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(),
						bitmap.getHeight(), true);
			}
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.close();

			if (bitmap != null) {
				Util.toast(context, "사진이 첨부되었습니다.", Util.LENGTH_LONG);
			}
		} catch (Exception e) {
			e.printStackTrace();

			// The context must be an Activity for the failure dialog, or the cast throws.
			Util.showDialog((Activity) context, "알림", "변경에 실패 하였습니다. 다시 시도해 주십시오.",
					null);
			return "";
		} finally {
			try {
				if (fd != null)
					fd.close();
				if (bitmap != null)
					bitmap.recycle();
				// out may be null here if opening failed. The exception is caught below.
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 파일 크기 확인
		boolean compressflag = imagReSizeQuality(path + fileName, size);

		if (compressflag == true) {
			return fileName;
		} else {
			Util.showDialog((Activity) context, "알림", "사진 용량이 큽니다.(5MB이하)", null);

			deleteFile(path, fileName);

		}

		return "";
	}

	/**
	 * 
	 * 폴더에 파일 모두 삭제
	 */
	public static void deleteAllFile(String path) {
		File file = new File(path);
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (File f : files) {
				f.delete();
			}
		}
	}

	/**
	 * 
	 * 선택된 경로 파일 삭제
	 */
	public static void deleteFile(String path, String fileName) {
		File file = new File(path + fileName);

		if (file.isFile()) {
			file.delete();
		}
	}

	/**
	 * 
	 * imagReSizeQuality(String filePath,int imageLimitSize)이미지의 사이즈가
	 * imageLimitSize보다 큰지 작은지  판단
	 */
	public static boolean imagReSizeQuality(String filePath, int imageLimitSize) {

		File file = new File(filePath);

		// imageLimitSize is in bytes. A missing file has length 0 and passes.
		if (file.length() <= imageLimitSize) {
			return true;
		}
		return false;
	}

	/**
	 * 
	 * 이미지 경로의 Exif 정보로 회전 각도를 반환한다
	 */
	public static int getImageOrientation(String imagePath) {

		int rotate = 0;
		try {

			ExifInterface exif = new ExifInterface(imagePath);
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rotate;
	}

	/**
	 * 
	 * 2자리로 만든다
	 */
	public static String twoPosition(int a) {
		return String.format("%02d", a);
	}

	/**
	 * 
	 * 클립보드로 텍스트 복사
	 */
	public static void clipBoardCopy(String msg, Context context) {

		// API 11 and earlier use the text clipboard class. Newer versions use ClipData.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) { // 버전 분류해서 작업
			ClipboardManager clipboard = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(msg);
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			android.content.ClipData clip = android.content.ClipData
					.newPlainText("text label", msg);
			clipboard.setPrimaryClip(clip);
		}

	}

	/**
	 * 
	 * 디바이스 화면 밀도
	 */
	public static float getDeviceDPI(Context activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) activity).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		return metrics.density;
	}

	/**
	 * 
	 * 간단한 DPI변환
	 */
	public static int convertDipToPixels(Context context, int dipValue) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dipValue, context.getResources().getDisplayMetrics());
	}

	/**
	 * Shared across calls. The method is synchronized so only one download writes it at a time,
	 * and on failure no bytes are returned.
	 */
	static byte[] datas = {};

	/**
	 * 
	 * URL의 이미지로 부터 데이타를 받아옵니다.
	 */
	public static synchronized byte[] getImageDataFromUrl(final URL url) {
		// A URL object never equals "", so only the null check takes effect.
		if (url == null || "".equals(url))
			return null;

		datas = new byte[0];
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				HttpURLConnection conn = null;
				InputStream is = null;
				try {

					conn = (HttpURLConnection) url
							.openConnection();
					conn.setDoInput(true);
					conn.connect();
					is = conn.getInputStream();

					// Writes the static field from the worker thread. join() below makes the value
					// visible to the caller.
					datas = toByteArray(is);

				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (is != null)
							is.close();
					} catch (IOException e) {
					}
					if (conn != null)
						conn.disconnect();
				}
			}
		});
		thread.start();
		try {
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return datas;
	}

	/**
	 * inputStream으로 부터 바이너리 데이타를 변환합니다.
	 */
	public static byte[] toByteArray(InputStream input) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		copy(input, output);
		return output.toByteArray();
	}

	/**
	 * inputStream으로 부터 OutputStream으로 데이타를 복사합니다.
	 */
	public static int copy(InputStream input, OutputStream output)
			throws IOException {
		byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
		int count = 0;
		int n = 0;
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
			count += n;
		}
		return count;
	}

	public static void screenShot(Context context, Bitmap view, String name) {

		File file = new File(Environment.getExternalStorageDirectory()
				.getPath());
		if (!file.isDirectory()) {
			file.mkdirs();
		}

		String pat = Environment.getExternalStorageDirectory().getPath();
		pat = pat + "/" + name;

		try {
			FileOutputStream out = new FileOutputStream(pat);
			view.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			// Has the media scanner add the new file so the gallery picks it up.
			MediaScannerConnection.scanFile(context, new String[] { pat }, null, null);

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * view의 visible된 상태나 gone상태 둘중 하나만 갖게 한다
	 * 
	 * @param View
	 *            v
	 */
	public static void setVisibleChange(View v) {
		switch (v.getVisibility()) {
		case View.VISIBLE:
			v.setVisibility(View.GONE);
			break;
		case View.GONE:
			v.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 멘션의 EditText의 쓴글을 감지해서 전체삭제시 멘션 데이터를 초기화 한다.
	 * 
	 */
	public static void recommentTextGone(Context context, final TextView text,
			final EditText edit) {

		edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// The mention label is only hidden when the text becomes fully empty.
				if (s.length() == 0) {
					text.setText("");
					text.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 콜린이나 아이디 클릭시 에딧텍스트에 보여진다
	 */
	public static void recommentTextVisible(final Context context,
			final TextView text, final EditText edit, String collinOrID) {
		text.setVisibility(View.VISIBLE);
		edit.requestFocus();
		text.setText(collinOrID);
		// The leading space keeps the text non-empty, so the watcher above does not hide the
		// label. The caret is placed after it.
		edit.setText(" ");
		edit.setSelection(1);

		// The keyboard is shown after 200 ms so the focus request has time to take effect.
		edit.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(edit, 0);

			}
		}, 200);
	}

	/**
	 * 넘겨주는 전채 list를 설정된 줄의 array로 만들어준다
	 * 
	 * @param list
	 *            수반된 리스트 자료
	 * @param rowNumber
	 *            한페이지에서 쓰여질 줄의 갯수
	 * @return ArrayList<ArrayList<Dictionary>>
	 */
	public static ArrayList<ArrayList<Dictionary>> dataListParse(
			ArrayList<Dictionary> list, int rowNumber) {

		// 받아온 딕셔너리 배열에서 원하는 개수로 감싸서 배열에 Add한다.
		ArrayList<ArrayList<Dictionary>> temp = new ArrayList<ArrayList<Dictionary>>();
		// Uses ceiling so a partial last page is kept. For example, 25 items with rowNumber 10
		// gives 3 pages of 10, 10 and 5. A rowNumber of 0 makes the page count infinite and the
		// cast yields Integer.MAX_VALUE.
		int page = (int) Math.ceil((float) list.size() / rowNumber);

		int index = 0;

		for (int i = 0; i < page; i++) {
			ArrayList<Dictionary> sub = new ArrayList<Dictionary>();
			for (int j = 0; j < rowNumber; j++) {
				// Stops filling once every item is placed, so only the last page can be shorter
				// than rowNumber.
				if (index == list.size()) {
					break;
				}
				sub.add(list.get(index));
				index++;
			}
			temp.add(sub);
		}

		return temp;
	}

	/**
	 * check box
	 */
	public static void showDialogCheckBox(Activity activity,
			final String[] title, final boolean[] flag,
			final DialogCheckBoxListener listener) {
		AlertDialog.Builder adb = new AlertDialog.Builder(activity);
		adb.setMultiChoiceItems(title, flag,
				new DialogInterface.OnMultiChoiceClickListener() {
					public void onClick(DialogInterface dialog, int which,
							boolean isChecked) {
						// title[which] is passed along, so title and flag must have the same
						// length.
						listener.check(which, isChecked, title[which]);
						return;
					}
				});
		adb.setPositiveButton("확인", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.ok();
			}
		});
		if (!activity.isFinishing()) {
			adb.create();
			adb.show();
		}
	}

	/**
	 * 
	 * 앞 0을 제거한다.
	 */
	public static String deleteZero(String a) {

		// parseInt also rejects empty or non-numeric input and values outside the int range.
		return String.valueOf(Integer.parseInt(a));
	}

	/**
	 * 
	 * 글자 길이를 구한다
	 */
	public static float textWidth(TextView view, String text) {
		Paint paint = view.getPaint();
		return paint.measureText(text);
	}

	/**
	 * 
	 * 전화번호로 연락처를 찾아 Contact uri를 반환한다
	 */
	@SuppressWarnings("deprecation")
	public static Uri getContactPhotoByNumber(Context ctx, String phoneNumber)
			throws Exception {
		String[] projection = { ContactsContract.PhoneLookup._ID,
				ContactsContract.PhoneLookup.DISPLAY_NAME, };

		Uri peopleuri = Uri.withAppendedPath(
				ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(phoneNumber));
		Cursor c = ctx.getContentResolver().query(peopleuri, projection, null,
				null, null);

		if (c == null)
			return null;

		if (c.moveToFirst()) {
			// Column 0 is PhoneLookup._ID, which is the contact id used to build the contact URI.
			long contactId = Long.parseLong(c.getString(0));
			Uri contactUri = ContentUris.withAppendedId(
					ContactsContract.Contacts.CONTENT_URI, contactId);
			c.close();
			return contactUri;
		} else {
			c.close();
		}

		return null;
	}

	/**
	 * 
	 * 비트맵을 직사각형이 아닌 rx ry 곡률값을 받아 변환한다.
	 */
	public static Bitmap imageRound(Bitmap bitmap, int ry, int rx) {

		Paint p = new Paint();
		p.setAntiAlias(true);

		// 캔버스의 이미지 대신 shader와 원본 이미지로 둥근 이미지를 그린다.
		BitmapShader bs = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP); // 확장시 테두리 부분을 사용
		p.setShader(bs);
		// 원본 bitmap의 크기로 그리면서 shader를 이용한다.
		Bitmap b = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		// 캔버스 이미지는 둥근 boundary를 가진다.
		c.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
				rx, ry, p);

		// 캔버스로 이미지가 다시 그려졌기 때문에 기존 이미지를 없앤다.
		if (bitmap != b)
			bitmap.recycle();
		return b;
	}

}
