/*
 * Pinyin provider whose input is a list of key tokens rather than the base inputCode, with zh, ch
 * and sh stored as the single letters Z, C and S. Each key adds a token and starts a candidate
 * query on a thread pool. parsePinyin parses a copy of the tokens with HuaPinHandler, shows the
 * pinyin and keeps the parse. getRestPinyinByWord reads that parse to find the tokens a chosen
 * word did not cover. Those leftover tokens stay as input while the chosen word is held for
 * building a longer word, and a created word of 30 or more characters blocks further keys.
 */
package com.android.inputmethod.wenjieime.sql;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.android.inputmethod.wenjieime.CoreHandler;
import com.android.inputmethod.wenjieime.model.HuaPinHandler;
import com.android.inputmethod.wenjieime.model.PinyinHandler;
import com.android.inputmethod.wenjieime.model.ZaoCiHandler;
import com.android.inputmethod.wenjieime.structure.ITipable;
import com.android.inputmethod.wenjieime.structure.WordStructure;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

public class HuaPinWrodProvider extends  WjPinyinWordProvider {
    /**
     * Written by key handlers and read by the pool task started in accept; the copy-on-write list
     * lets readers iterate a fixed snapshot.
     */
    List<String> huaPinInput = new CopyOnWriteArrayList<>();
    HuaPinHandler huaPinHandler=new HuaPinHandler();
    public HuaPinWrodProvider(Context context) {
        super(context);
    }

    @Override
    public void accept(String c) {
        // The length toast is shown once; removeInputBy and clear reset both flags.
        if (isStopInput){
            if (!hasShowStopInput){
                hasShowStopInput=true;
                Toast.makeText(getContext(),"输入已超长",Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // In upper-case mode the key is sent as a symbol at once and adds no token.
        if (isInputUpCase){
            CoreHandler.getInstance().inputSymbol(c.toUpperCase(Locale.ROOT));
            return;
        }
        String token = c;
        switch (c) {
            case "zh":
                token = "Z";
                break;
            case "ch":
                token = "C";
                break;
            case "sh":
                token = "S";
                break;
        }
        huaPinInput.add(token);
        // The id is taken before the task is queued, so the task queries under the id of its own
        // key press.
        final long id = ++taskid;
        ExecutorBuffer.WORDTHREADPOOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                prepareWord(id);
            }
        });

    }

    @Override
    public void delete() {
        String joined="";
        if (huaPinInput.size()<3){
            // Example: tokens "n" and "i" join to "ni"; a single simple syllable also leads to the
            // stroke state.
            for (String token : huaPinInput
                    ) {
                 joined = joined+token;
            }
        }
        // Only inputs of fewer than three tokens are joined here. From three tokens on, joined stays
        // empty.
        if (huaPinHandler.isPinyin(joined) ||(huaPinInput.size()==1 && PinyinHandler.isSimplePinYin(joined))) {
            CoreHandler.getInstance().enterBihuaState();
        } else
            CoreHandler.getInstance().showFunctionBoard();
    }


    @Override
    public String getInputCode() {
        StringBuilder sb = new StringBuilder();
        for (String token : huaPinInput) {
            sb.append(token);
        }
        return sb.toString();
    }
    @Override
    protected void tryToAddWordAutoCreate(Vector<WordStructure> wordStructures, int cnt_origin) {
        // Takes the top candidate, and if tokens remain after it, a helper provider with the
        // pinyin board hidden looks up words for the rest. The top candidate and the helper's
        // first word are joined by ZaoCiHandler into one word inserted at the front.
        List<String> restPinyin = getRestPinyinByWord(wordStructures.get(0));

        if (restPinyin.size() > 0) {
            HuaPinWrodProvider provider = new HuaPinWrodProvider(getContext());
            provider.isShowPinyin=false;
            provider.huaPinInput=restPinyin;

            List<WordStructure> wordStructureList = provider.getAutoCreateWord(cnt_origin + wordStructures.get(0).getContentWithHide().length());
            if (wordStructureList.size() > 0) {
                ZaoCiHandler handler=new ZaoCiHandler(getContext());
                handler.setIsGenerateTraditionalCode(false);
                handler.add(wordStructures.get(0));
                handler.add(wordStructureList.get(0));
                WordStructure wordStructureToCreate=  handler.getWordStructureToCreate();
                if (wordStructureToCreate == null) return;
                wordStructureToCreate.setiUpdate(getiUpdateForAutoCreateWord());
                // A created word of 30 or more characters blocks further keys until the flag is
                // reset.
                isStopInput = wordStructureToCreate.getContentWithHide().length()>=30;
               wordStructures.insertElementAt(wordStructureToCreate, 0);
            }
        }
    }

    @Override
    public void removeInputBy(WordStructure wordStructure) {
        // A selection clears the overlong state. A word covering every token empties the input and
        // goes to zaoCi; otherwise the word is kept for building and only the leftover tokens
        // remain.
        isStopInput = false;
        hasShowStopInput = false;
            if (huaPinInput.size() == 0)
                return;
            List<String> restPinyin = getRestPinyinByWord(wordStructure);
            if (restPinyin.size() == 0) {
                huaPinInput.clear();

                zaoCi( wordStructure);

            } else {
                addToZaoCi(wordStructure);
                huaPinInput = restPinyin;
            }

    }

    @NonNull
    private synchronized List<String> getRestPinyinByWord(WordStructure wordStructure) {
        List<String> restPinyin = new CopyOnWriteArrayList<>();
        String pinyin = wordStructure.getPinyin();
        String[] syllables = pinyin.split("'");

        List<String> wordPinyin = parse.get(0);
        if (syllables.length < wordPinyin.size()) {
            int index = 0;
            for (int i = 0; i < syllables.length; i++) {
                if (!wordPinyin.get(i).equals(huaPinInput.get(index)))
                    index++;
                index++;
            }
            for (int i = index; i < huaPinInput.size(); i++) {
                restPinyin.add(huaPinInput.get(i));
            }
        }
        return restPinyin;
    }


    @Override
    public boolean isInputEmpty() {
        // The base inputCode is not filled here, so emptiness is judged by the token list.
        return huaPinInput.isEmpty();
    }

    @Override
    public void clear() {
        hasShowStopInput =false;
        isStopInput = false;
        super.clear();
        huaPinInput.clear();
    }

    @Override
    protected ITipable getTipable() {
        // The tip shown is the word's own text, measured in characters.
        return     new ITipable() {
            @Override
            public String addTip(WordStructure wordStructure) {
                return wordStructure.getContentWithHide();
            }

            @Override
            public float changeLength(String s) {
                return s.length();
            }
        };
    }

    @Override
    public void inputEnter() {
        // Expands the single-letter tokens back to zh, ch and sh before committing.
        StringBuilder res = new StringBuilder();
        for (String c : huaPinInput) {
          switch (c){
              case "C":
                  res.append("ch");
                  break;
              case "S":
                  res.append("sh");
                  break;
              case "Z":
                  res.append("zh");
                  break;
              default:
                  res.append(c);
                  break;
          }
        }
        CoreHandler.getInstance().inputText(res.toString());
    }

    @Override
    synchronized List<List<String>> parsePinyin(String shuruma) {
        // The shuruma argument is replaced by the traditional pinyin whenever that is non-empty.
        // The parse is stored for getRestPinyinByWord. It reads one copy of the tokens, which the
        // keys may change meanwhile.
        List<String> input = new ArrayList<>(huaPinInput);
        parse = huaPinHandler.Parse(input);
        String traditionan = pinyinHandler.inputCodeToTraditionPinyin(parse.get(0));
        if (traditionan.length()>0)
            shuruma =traditionan;
        // A trailing apostrophe token is appended to the shown pinyin so the separator just typed
        // stays visible.
        if (input.size() > 0 && input.get(input.size() - 1).equals("\'")) {
            shuruma = shuruma + '\'';
        }
        // Helper providers created in tryToAddWordAutoCreate set isShowPinyin to false and so
        // leave the board unchanged.
        if (CoreHandler.getInstance()!=null&&isShowPinyin)
            CoreHandler.getInstance().showPinyinBoard(shuruma);
        return  pinyinHandler.toQueryFormat(parse);
    }
    @Override
    public boolean backspace() {

        if (huaPinInput.size() > 0) {
            // A whole token is removed, so one press deletes "Z" and with it all of zh.
            huaPinInput.remove(huaPinInput.size() - 1);
            if (huaPinInput.size() > 0) {
                prepareWord(++taskid);
            } else {
                CoreHandler.getInstance().showFunctionBoard();
            }
            return true;
        } else {
            return false;
        }
    }
    /**
     * Returns the last token only when PinyinHandler counts it as a simple syllable, else an empty
     * string.
     */
    public String getLastInput(){
        if (huaPinInput.size()>0){
            String last = huaPinInput.get(huaPinInput.size()-1);
           return  PinyinHandler.isSimplePinYin(last)?last:"";
        }
        return "";
    }
}
