/*
 * Hosts the input method's main settings screen and decides whether to show it or a setup guide.
 * onCreate loads the pinyin tables, the blur-pinyin settings and the database, and registers with
 * WeChat. It then builds the main surface, whose buttons all share one static click listener. Each
 * time the window regains focus, the activity checks whether this package's input method is
 * enabled and set as the default, and swaps between the main surface and the guide page. The
 * listener reads the button id to decide whether to open settings screens, unpack and show a help
 * manual, share a promotional text, reset preferences or import contact names.
 */
package com.android.inputmethod.wenjieime;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.inputmethod.wenjieime.model.BlurPinYins;
import com.android.inputmethod.wenjieime.model.IOProvider;
import com.android.inputmethod.wenjieime.model.MainHandler;
import com.android.inputmethod.wenjieime.model.PinyinHandler;
import com.android.inputmethod.wenjieime.model.SQLPromise;
import com.android.inputmethod.wenjieime.model.ZaoCiHandler;
import com.android.inputmethod.wenjieime.sql.ExecutorBuffer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import ir.mahdi.mzip.rar.RarArchive;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public class MainActivity extends AppCompatActivity {
	/**
	 * 为true时显示主界面，为false时显示启用输入法的引导页。
	 */
	private boolean isNormalSurface = true;
	/**
	 * Created only in regToWx, so WeChat sharing through shareText needs init to have reached that
	 * call.
	 */
	IWXAPI api;
	/**
	 * The handwriting path colour until one is picked and stored as PATH_COLOR.
	 */
	public static int defaultPathColor = Color.BLACK;
	/**
	 * Root of the inflated guide page, set only by initGuidePage; disenableWakeButton looks for
	 * the wake button inside it rather than in the activity.
	 */
	private LinearLayout mainLayout;
	/**
	 * Static so the static click listener can show the "please wait" dialog and onPostResume can
	 * later dismiss it; clearing it to null keeps a second resume from dismissing the same dialog
	 * again.
	 */
	static AlertDialog alertDialog;
	/**
	 * Unwraps ContextWrapper layers through getBaseContext until an Activity appears; for example,
	 * a view inflated with a theme wrapper around the activity is unwrapped once. Returns null
	 * when the chain ends at a context that is neither.
	 */
	public static Activity getActivityFromView(View view) {
		Context context = view.getContext();
		while (!(context instanceof Activity) && (context instanceof ContextWrapper)) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		if (context instanceof Activity) {
			return (Activity) context;
		} else {
			return null;
		}
	}
	/**
	 * Returning from the help page resumes this activity, which closes the waiting dialog that was
	 * left open while the manual loaded.
	 */
	@Override
	protected void onPostResume() {
		if(alertDialog!=null) {
			alertDialog.dismiss();
			alertDialog = null;
		}
		super.onPostResume();
	}


	/**
	 * The single text that all three options in the share dialog send, whether through WeChat or
	 * the system chooser.
	 */
	final static String shareText="    亲，告诉您一个好消息。我正在使用“文捷输入法”，感觉匠心独具，速度超群。它包括文捷3拼、文捷2码（首尾部件输入）、文捷滑拼，\n" +
			"    文捷3拼，将全拼需要用3-4个字母输入的韵母缩短为1-2个字母输入。这样，超三分之一的韵母被缩短。同时，支持全拼和简拼输入。	独特的自造词组方法，可以将字、词、字母、符号、数字输入到自造词组。\n" +
			"    文捷2码，从汉字中筛选出10种笔部：“一 丨 丿╰(捺) 、乚(读6) フ(读7) 八  九  十” ，41个常用部首。在汉字首尾按照书写笔顺优先取部首。没有部首可取，	则取笔部。常用单字按2下键可得，大部分词组按3下键可得。简体繁体均可输入。文捷2码易学快速，非常适合喜欢形码的用户。\n" +
			"    文捷滑拼，是一种超级双拼输入法。其特征是当按住a e o i u v键时，分别在其上弹出一组与已经输入的声母相匹配的韵母，让用户滑向所需要的韵母。非常适合全拼爱好者，	手机用滑拼，电脑用全拼。下载地址:ime-download.example\n" +
			"    (如在微信中，请退出微信。再在浏览器中输入下载地址ime-download.example下载。如在QQ或短信中，直接点击下载地址下载。下载时间较长，请阅读说明等待。下载完毕会弹出安装窗口)";

	/**
	 * IMESet.setContext must run first, because regToWx reads IMESet.context to create the WeChat
	 * API.
	 */
	private void init() {
		IMESet.setContext(this);
		PinyinHandler.InitMap(this);
		BlurPinYins.initBlerPinYins(this);
		SQLPromise.promiseDataBaseExists(this);
		regToWx();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A failure anywhere in init is printed and swallowed, so the main surface is still built,
		// but the steps after the failing one are skipped.
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
		initNormalSurface();
	}
	private void regToWx(){
		// The same application id is passed to both the factory and registerApp.
		api = WXAPIFactory.createWXAPI(IMESet.context,"YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
	}
	/**
	 * Wraps the text in a text object and also passes it as the message description; returns
	 * whatever sendReq reports.
	 */
	public boolean shareText(String text, int scene) {
		// 初始化一个WXTextObject对象
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;
		return share(textObj, text, scene);
	}
	private boolean share(WXMediaMessage.IMediaObject mediaObject, Bitmap thumb, int scene) {
		return share(mediaObject, null, thumb, null, scene);
	}
	private boolean share(WXMediaMessage.IMediaObject mediaObject, String description, int scene) {
		return share(mediaObject, null, null, description, scene);
	}
	/**
	 * Title and description are copied only when non-null, so null arguments leave the message's
	 * own values in place. The transaction id is the current time in milliseconds, which tells one
	 * request from the next.
	 */
	private boolean share(WXMediaMessage.IMediaObject mediaObject, String title, Bitmap thumb, String description, int scene) {
		// 初始化WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(mediaObject);
		if(title != null) {
			msg.title = title;
		}
		if(description != null) {
			msg.description = description;
		}
		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = scene;
		// 调用api接口发送数据到微信
		return api.sendReq(req);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// On the main surface, losing either condition (enabled or default) switches to the guide.
		// On the guide, meeting both switches back to the main surface. If the method is enabled
		// but not yet the default, the guide stays and its wake button is greyed out; for example,
		// a user returning from system settings after enabling it still sees the guide until they
		// pick it.
		try {
			super.onWindowFocusChanged(hasFocus);
			if(isNormalSurface) {
				if(!isMyInputMethodEnable()||!isMyInputMethodDefault()) {
					initGuidePage();
				}
			}else {
				if(isMyInputMethodEnable()&&isMyInputMethodDefault()) {
					initNormalSurface();
				}
				if(isMyInputMethodEnable()&&!isMyInputMethodDefault()) {
					disenableWakeButton();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every id here must be a Button in activity_main, because initNormalSurface looks each one up
	 * and attaches clickListener to it.
	 */
	public static int[] ids = {
			R.id.explain,R.id.inputset,R.id.voiceset,R.id.cikuset,R.id.share,R.id.update,R.id.advice,R.id.about,R.id.reset,R.id.import_contacts,
	};
	/**
	 * Being static, the listener holds no activity and recovers it from the clicked view; the cast
	 * assumes the buttons live in a MainActivity.
	 */
	public static View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			try {
				final Intent intent = new Intent();
				// NEW_TASK is set because activities are started from the view's context, which
				// need not be an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				final MainActivity activity = (MainActivity) getActivityFromView(v);
				final Context context = v.getContext();
				switch (v.getId()) {
					case R.id.advice:
						final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
								"mailto", "feedback@ime-download.example", null));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						emailIntent.putExtra(Intent.EXTRA_SUBJECT, "致文捷输入法作者");
						emailIntent.putExtra(Intent.EXTRA_TEXT, "请写下您的建议或者遇到的问题...");
						Intent feedbackChooser = Intent.createChooser(emailIntent, "反馈建议");
						feedbackChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(feedbackChooser);
						break;
					// Offers simplified and traditional manuals; both branches below follow the
					// same steps with different resources and file names.
					case R.id.explain:
						String[] items = new String[] { "简体说明书", "繁体说明书" };
						AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
						builder.setTitle("帮助");
						builder.setItems(items, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, int which) {
								switch (which) {
									case 0:
										AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
										builder.setTitle("   ");
										builder.setMessage("请稍候……");
										builder.setNegativeButton("      ", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
											}
										});
										// Kept in the static field so onPostResume can close it
										// once the manual page has opened and this activity
										// resumes.
										alertDialog = builder.create();
										alertDialog.show();

										ExecutorBuffer.WORDTHREADPOOL_EXECUTOR.execute(new Runnable() {
											@Override
											public void run() {
												final String fileName = IOProvider.getExternalFilePath("WenjieSRFSM.htm");
												InputStream input = context.getResources().openRawResource(R.raw.explain1);
												String archivePath = IOProvider.getExternalFilePath("WenjieSRFSM.rar");
												// Called before the archive file is created and
												// written in the external directory.
												IOProvider.CheckExternalDiretory();
												File archiveFile = new File(archivePath);
												IOProvider.copyInputStreamToFile(input, archiveFile);
												RarArchive.extractArchive(archivePath, IOProvider.EXTERNAL_DIRECTORY);
												MainHandler.getInstance().post(new Runnable() {
													@Override
													public void run() {
														Intent intent = new Intent(context, WebActivity.class);
														intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
														intent.putExtra("url", "file://" + fileName);
														context.startActivity(intent);
													}
												});
											}
										});
										break;
									// Same steps as case 0, using the traditional manual's
									// resource and file names.
									case 1:
										AlertDialog.Builder builder2 = new AlertDialog.Builder(v.getContext());
										builder2.setTitle("  ");
										builder2.setMessage("请稍候……");
										builder2.setNegativeButton("  ", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
											}
										});
										alertDialog = builder2.create();
										alertDialog.show();

										ExecutorBuffer.WORDTHREADPOOL_EXECUTOR.execute(new Runnable() {
											@Override
											public void run() {
												final String fileName = IOProvider.getExternalFilePath("WenjieSRFSMFT.htm");
												InputStream input = context.getResources().openRawResource(R.raw.explain2);
												String archivePath = IOProvider.getExternalFilePath("WenjieSRFSMFT.rar");
												IOProvider.CheckExternalDiretory();
												File archiveFile = new File(archivePath);
												IOProvider.copyInputStreamToFile(input, archiveFile);
												RarArchive.extractArchive(archivePath, IOProvider.EXTERNAL_DIRECTORY);
												MainHandler.getInstance().post(new Runnable() {
													@Override
													public void run() {
														Intent intent = new Intent(context, WebActivity.class);
														intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
														intent.putExtra("url", "file://" + fileName);
														context.startActivity(intent);
													}
												});
											}
										});
										break;
								}
							}
						});
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						builder.create().show();
						break;
					case R.id.cikuset:
						intent.setClass(context, CikuSetActivity.class);
						context.startActivity(intent);
						break;
					case R.id.about:
						intent.setClass(context, AboutActivity.class);
						context.startActivity(intent);
						break;
					case R.id.voiceset:
						intent.setClass(context, VoiceSetActivity.class);
						context.startActivity(intent);
						break;
					case R.id.inputset:
						intent.setClass(context, InputSetActivity.class);
						context.startActivity(intent);
						break;
					// Choice 0 posts to the WeChat timeline, choice 1 sends to a WeChat chat, and
					// any other choice hands the text to the system share chooser.
					case R.id.share:
						items = new String[] { "分享到朋友圈", "分享给微信好友", "使用QQ、短信等分享"};
						builder = new AlertDialog.Builder(v.getContext());
						builder.setTitle("分享");
						builder.setItems(items, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, int which) {
								switch (which) {
									case 0:
										activity.shareText(shareText,SendMessageToWX.Req.WXSceneTimeline);
										break;
									case 1:
										activity.shareText(shareText, SendMessageToWX.Req.WXSceneSession);
										break;
									default:
										Intent intentShareText = new Intent(Intent.ACTION_SEND);
										intentShareText.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										intentShareText.setType("text/*");
										intentShareText.putExtra(Intent.EXTRA_SUBJECT, "分享");
										intentShareText.putExtra(Intent.EXTRA_TEXT, shareText);
										Intent shareChooser = Intent.createChooser(intentShareText, "分享给好友");
										shareChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										context.startActivity(shareChooser);
								}
							}
						});
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						builder.create().show();
						break;
					case R.id.update:
						Uri uri = Uri.parse("http://www.ime-download.example/sj.htm");
						Intent updateIntent = new Intent(Intent.ACTION_VIEW, uri);
						updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						context.startActivity(updateIntent);
						break;
					// Only the preferences written in reset change; the user's word library is not
					// touched.
					case R.id.reset:
						reset(activity);
						break;
					// The import starts only after confirmation; the success toast appears only
					// when refreshContacts returns true, so a false result gives no message.
					case R.id.import_contacts:
						AlertDialog.Builder builder2 = new AlertDialog.Builder(v.getContext());
						builder2.setTitle("提示");
						builder2.setMessage("确定要导入通信录名字到词库吗？");
						builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The characters' codes that the contact words are built from.
								ZaoCiHandler.prepareZi(context);
								if (MainService.refreshContacts(context))
									Toast.makeText(context, "成功导入", Toast.LENGTH_SHORT).show();

							}
						});
						builder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						builder2.create().show();
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Writes fixed defaults to exactly these keys, for example a voice wait time of 100 and the
	 * mandarin accent. Any setting not listed keeps its current value.
	 */
	private static void reset(MainActivity mainActivity) {
		IMESet.saveString("Bulr", InputSetActivity.DEFLAUT_BLUR );
		IMESet.saveBoolean(IMESet.IS_ChineseThinking,true);
		IMESet.saveBoolean("isUsingTraditional",false);
		IMESet.saveBoolean(IMESet.IS_CLOSE_QWERTY_3p,false );
		IMESet.saveBoolean("IS_USING_ENGLISHSET1",true );
		IMESet.saveBoolean("IS_USING_ENGLISHSET2", true);

		IMESet.saveInt("VOICE_WAIT_TIME", 100);
		IMESet.saveInt("VOICE_SYMBOL_SET", IMESet.NOMARL);
		IMESet.saveString("VOICE_ACCENT_SET","mandarin");
		Toast.makeText(mainActivity, "输入法设置已恢复默认！", Toast.LENGTH_SHORT).show();
	}

	/**
	 * The flag is set before the layout is swapped so the next focus change compares against the
	 * right surface.
	 */
	private void initNormalSurface() {
		isNormalSurface = true;
		setContentView(R.layout.activity_main);
		for (int id : ids) {
			Button button = findViewById(id);
			button.setOnClickListener(clickListener);
		}
	}

	/**
	 * Inflated with no parent so the wake button can be adjusted in mainLayout before the page
	 * becomes the content view.
	 */
	private void initGuidePage() {
		try {
			isNormalSurface = false;
			mainLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.guide_page, null);
			disenableWakeButton();
			setContentView(mainLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only ever disables the button; if the method is not enabled, the button keeps whatever state
	 * the layout gave it.
	 */
	private void disenableWakeButton() {
		Button button = mainLayout.findViewById(R.id.wake);
		if (isMyInputMethodEnable()) {
			button.setEnabled(false);
			button.setText("已激活");
		}
	}
	/**
	 * Matches on package name alone, so any input method declared by this package counts as
	 * enabled.
	 */
	private boolean isMyInputMethodEnable() {
		boolean enabled = false;
		//从InputMethodManager中查找
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		List<InputMethodInfo> enabledMethods = imm.getEnabledInputMethodList();
		for (InputMethodInfo imi : enabledMethods) {
			if(imi.getPackageName().equals(getPackageName())) {
				enabled = true;
				break;
			}
		}
		return enabled;
	}

	/**
	 * The secure setting holds the default method's component id, which begins with its package,
	 * so a substring check on this package name detects it.
	 */
	public boolean isMyInputMethodDefault() {
		String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
		if(!id.contains(getPackageName())) {
			return false;
		}
		return true;
	}
	/**
	 * Takes a View so it can serve as a click handler; opens the system input method settings, and
	 * the focus change on return triggers the check again.
	 */
	public void goToWakeUpIME(View view) {
		startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
	}
	/**
	 * Shows the system picker where the user can make this input method the default; the next
	 * focus change then finds it selected.
	 */
	public void goToShiftIME(View view) {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showInputMethodPicker();

	}

}
