/*
 * Runs the input method service: onCreate loads the static helpers (speech engine, pinyin and
 * fuzzy-pinyin tables, database, settings, board layout, OpenCC conversion, word-building data)
 * before any keyboard view exists. onCreateInputView then lazily builds the CoreHandler kept in a
 * static field and wraps its view in a fresh LinearLayout. Showing the window reloads the
 * traditional-script and fuzzy-pinyin settings, and hiding it clears handler state. Static contact
 * helpers read phone contact names and sync them into a local SQLite table, while getResources
 * pins the font scale.
 */
package com.android.inputmethod.wenjieime;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.inputmethod.wenjieime.gui.LittleBoardConfig;
import com.android.inputmethod.wenjieime.gui.LittleBoardFactory;
import com.android.inputmethod.wenjieime.model.BlurPinYins;
import com.android.inputmethod.wenjieime.model.PinyinHandler;
import com.android.inputmethod.wenjieime.model.SQLPromise;
import com.android.inputmethod.wenjieime.model.ZaoCiHandler;
import com.android.inputmethod.wenjieime.sql.WjContactsSQLhelper;
import com.android.inputmethod.wenjieime.structure.OpenCC;
import com.iflytek.cloud.SpeechUtility;

import java.util.HashSet;
import java.util.Set;

public class MainService extends InputMethodService {
    /**
     * Shared by every instance of the service and null until onCreateInputView first runs;
     * onConfigurationChanged and onWindowShown both depend on it.
     */
    static CoreHandler coreHandler ;
    LinearLayout inputView;
    @Override
    public void onCreate(){
        super.onCreate();
        // Must run before any iFlytek speech recognizer is created, which is why it happens in
        // onCreate.
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APPID");
        PinyinHandler.InitMap(this);
        BlurPinYins.initBlerPinYins(this);
        SQLPromise.promiseDataBaseExists(this);
        IMESet.setContext(this);
        LittleBoardConfig.Init(this);
        OpenCC.init(this);
        ZaoCiHandler.prepareZi(this);
    }
    /**
     * Returns null only when READ_CONTACTS is not granted (after showing a toast), an empty set
     * when the provider returns no cursor, and otherwise the distinct display names; a HashSet
     * collapses duplicate names into one entry.
     */
    public static Set<String> getContacts(Context context){
        Set<String> contactNames=new HashSet<>();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)!= PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context,"无法读取联系人",Toast.LENGTH_SHORT).show();
            return null;
        }
        Uri uri = Uri.parse("content://com.android.contacts/contacts");
        ContentResolver contentResolver =context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, new String[] { "display_name" }, null, null, null);
        if(cursor==null) return contactNames;
        while (cursor.moveToNext()) {
            String contactName = cursor.getString(0);
            // Skips null names and single-character names, so "王" is dropped while "王五" is kept.
            if(contactName==null||contactName.length()<2) continue;//忽略两字以下的人名
            contactNames.add(contactName);
        }
        cursor.close();
        return contactNames;
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig){
        try {
            super.onConfigurationChanged(newConfig);
            // Height is the screen width times the orientation's rate, so a width of 1080 px with
            // a rate of 0.6 gives a holder of (int) 648.0 = 648 px; any other orientation leaves
            // the layout params unchanged.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
                coreHandler.getHoldView().setLayoutParams(
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                (int) (CoreHandler.getScreenWidth(this) * CoreHandler.LANDSCAPE_RATE)));
            else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
                coreHandler.getHoldView().setLayoutParams(
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                (int) (CoreHandler.getScreenWidth(this)*CoreHandler.PORTRAIT_RATE)));
            // Boards are redrawn after the resize so they use the new height, and the factory
            // cache is cleared so little boards are built again at the new size; any exception
            // here, including one from a coreHandler that is still null, is swallowed.
            coreHandler.showFunctionBoard();
            coreHandler.showCurrentBoard();
            LittleBoardFactory.getInstance().clear();
        }catch (Exception ignored){}
    }

    @Override
    public void onWindowShown() {
        super.onWindowShown();
        IMESet.isUsingTraditional = IMESet.getBoolean("isUsingTraditional");
        // Settings are read on every show so that changes made in the settings screens apply
        // without restarting the service.
        BlurPinYins.setBlurPinYinPairs(IMESet.getString("Bulr", InputSetActivity.DEFLAUT_BLUR));
        if(coreHandler!=null) coreHandler.onWindowShown();
        //当Input View 展示时调用这个方法
    }
    /**
     * Returns false only when contacts cannot be read; it returns true even if the transaction
     * fails, in which case the exception is printed and the transaction ends without being marked
     * successful, so its writes are rolled back.
     */
    public static boolean refreshContacts(Context context){
        Set<String> nameSet=getContacts(context);
        if(nameSet==null) return false;
        WjContactsSQLhelper wjContactsSQLhelper=new WjContactsSQLhelper(context);
        Set<String> oldContactList = wjContactsSQLhelper.getAllContacts();
        SQLiteDatabase writeableDB = wjContactsSQLhelper.getWritableDatabase();

        writeableDB.beginTransaction();  //手动设置开始事务
        try {
            // Adds names missing from the table, e.g. stored {A, B} and phone {B, C} adds C; C
            // also joins oldContactList, but because it is in nameSet the removal loop below
            // leaves it, removing only A.
            for(String each:nameSet){
                if(oldContactList.contains(each)) continue;
                oldContactList.add(each);
                wjContactsSQLhelper.addContact(writeableDB,each,context);
            }
            for(String each:oldContactList) if(!nameSet.contains(each)) wjContactsSQLhelper.removeContact(writeableDB,each);
            writeableDB.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            writeableDB.endTransaction();
        }
        return true;
    }

    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
        // Clears the state of the handler from getInstance(), so a half-typed composition does not
        // survive when the keyboard is hidden.
        CoreHandler.getInstance().clear();
    }

    @Override
    public Resources getResources() {//重写该方法以使字体的大小不被系统更改
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // The configuration is changed in place on every call, so system font-size settings do not
        // scale the keyboard's text.
        config.fontScale = 1.0f;
        res.updateConfiguration(null, null);
        return res;
    }

    @Override
    public View onCreateInputView() {
        if(coreHandler == null) coreHandler = new CoreHandler(this);
        coreHandler.refreshInputMethodService(this);//初始化输入法窗口，在第一次点击输入框时被调用。
        // Detaches the children of the previous layout before a new one is built, since Android
        // refuses to add a view that still has a parent.
        if(inputView!=null) inputView.removeAllViews();
        inputView=new LinearLayout(this);
        inputView.addView(coreHandler.initInputView(),new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        return inputView;//返回输入法窗口
    }

    @Override
    public void onDestroy() {//销毁输入法服务时调用
        // Detaches the keyboard views before the service is destroyed.
        if(inputView != null) inputView.removeAllViews();
        super.onDestroy();
    }

}
