/*
 * Turns typed pinyin into candidate words drawn from SQLite dictionaries. accept appends each key
 * to inputCode and runs prepareWord on a thread pool under a fresh taskid. prepareWord parses the
 * code into syllable segmentations and queries exact matches, then prefix matches, then shortened
 * segmentations, and drops its work once a newer task has started. When the top candidate is
 * shorter than the typed syllables, tryToAddWordAutoCreate uses nested providers to build a phrase
 * for the whole input and puts it first. removeInputBy trims the pinyin a picked word used and
 * collects picked words in a ZaoCiHandler until no input is left.
 */
package com.android.inputmethod.wenjieime.sql;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.android.inputmethod.wenjieime.CoreHandler;
import com.android.inputmethod.wenjieime.IMESet;
import com.android.inputmethod.wenjieime.model.MyVector;
import com.android.inputmethod.wenjieime.model.PinyinHandler;
import com.android.inputmethod.wenjieime.model.ZaoCiHandler;
import com.android.inputmethod.wenjieime.structure.ITipable;
import com.android.inputmethod.wenjieime.structure.IUpdate;
import com.android.inputmethod.wenjieime.structure.WordStructure;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class WjPinyinWordProvider extends BaseWordProvider{
    public WjPinyinWordProvider() {
    }

    public WjPinyinWordProvider(Context context) {
        super(context);
    }
    /**
     * Follows isShowPinyin, so the nested providers that tryToAddWordAutoCreate creates, which
     * clear that flag, return false.
     */
    @Override
    protected boolean isGetFromContactsDatabase() {
        return isShowPinyin;
    }


    /**
     * Replaced with a new instance in onShown; parsePinyin and getIndexFitWord both go through it.
     */
    PinyinHandler pinyinHandler =new PinyinHandler();
    /**
     * Null until removeInputBy queues a partly used word through addToZaoCi, and set back to null
     * by zaoCi and clear. While it is set, prepareWord skips prefix queries and the auto-create
     * IUpdate does not save to the user database.
     */
    ZaoCiHandler zaoCiHandler=null;
    /**
     * True for the provider that drives the keyboard. Nested auto-create providers set it false,
     * so they keep only the first segmentation, skip prefix queries, leave the pinyin board alone,
     * and take the leftover pinyin from their first word.
     */
    boolean isShowPinyin=true;

    /**
     * isStopInput is set once an auto-created phrase reaches 30 characters. removeInputBy and
     * clear lift it. hasShowStopInput keeps the toast to one per blocked run, and each prepareWord
     * resets it.
     */
    boolean isStopInput = false;
    boolean hasShowStopInput = false;

    @Override
    public void shift() {
        // On empty input the key toggles upper-case mode; on non-empty input it inserts a syllable
        // separator instead.
        if (isInputEmpty()) {
            isInputUpCase=!isInputUpCase;
        } else {
            accept("'");
        }
    }

    @Override
    public void accept(String  pinyin) {
        if (isStopInput) {
            if(!hasShowStopInput){//防止输入已经满了之后，显示很多toast
                hasShowStopInput = true;
                Toast.makeText(getContext(), "输入已超长", Toast.LENGTH_SHORT).show();
            }
            return;//限制输入
        }

        // In upper-case mode the key skips the pinyin buffer and is committed directly.
        // Locale.ROOT keeps the case mapping independent of the device language.
        if (isInputUpCase){
            CoreHandler.getInstance().inputSymbol(pinyin.toUpperCase(Locale.ROOT));
            return;
        }

        // A full-width comma or semicolon is committed as punctuation only when nothing has been
        // typed yet. Typed after other input, it becomes an ASCII code character in the buffer.
        if (inputCode.length()==0&&(pinyin.equals("，")||pinyin.equals("；"))){
            CoreHandler.getInstance().inputSymbol(pinyin);
            return;
        }

        if (pinyin.equals("，")) pinyin=",";
        if (pinyin.equals("；")) pinyin=";";
        // Drops an apostrophe typed straight after another, so separators never stack up in
        // inputCode.
        if (pinyin.equals("\'")&&inputCode.substring(inputCode.length()-1).equals("\'")){
            return;
        }
        // Multi-letter initials are stored as one upper-case letter; for example, keys "zh" then
        // "ong" leave "Zong" in inputCode.
        switch (pinyin){
            case "zh":pinyin="Z";break;
            case "ch":pinyin="C";break;
            case "sh":pinyin="S";break;
        }
        inputCode.append(pinyin);

        // Pre-incrementing the shared taskid gives this keystroke its own id. prepareWord compares
        // the id at every stage and returns null once a later keystroke has bumped the counter, so
        // stale results are dropped.
        final long newTaskId = ++taskid;
        ExecutorBuffer.WORDTHREADPOOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                prepareWord(newTaskId);
            }
        });
    }
    @Override
    public void delete() {
        // Delete does not remove characters here: a valid pinyin switches to stroke input, and
        // anything else shows the function board and empties the buffer.
        if (PinyinHandler.isValidPinYin(getInputCode())){
            CoreHandler.getInstance().enterBihuaState();
        }else {
            CoreHandler.getInstance().showFunctionBoard();
            clear();
        }
    }
    /**
     * Returns null when cancelled and an empty list when there is nothing to parse. Otherwise it
     * returns exact matches, then prefix matches, then short-word fallbacks, with an auto-created
     * phrase possibly inserted at index 0.
     */
    @Override
    protected List<WordStructure> prepareWord(int limit, long taskid) {
        hasShowStopInput = false;
        long startTime = System.currentTimeMillis();

        Vector<WordStructure> wordStructureMyVector = new MyVector();

        // parsePinyin also stores the raw segmentation in the field parse and updates the pinyin
        // board.
        List<List<String>> parse=parsePinyin(inputCode.toString());

        if (BaseWordProvider.taskid !=taskid){
            return null;//task被取消
        }

        // An empty code parses to one empty segmentation. An empty list, not null, tells the
        // caller there are no candidates rather than that the task was cancelled.
        if (parse==null||(parse.size()==1&&parse.get(0).size()==0)) {
            return wordStructureMyVector;
        }

        Log.i("WatchTime ", "pinyin parse waste time : " + (System.currentTimeMillis() - startTime) + "query number :" + parse.size());
        startTime = System.currentTimeMillis();

        if(!isShowPinyin){//只保留第一种拼音切分
            List<String> strings = parse.get(0);
            parse.clear();
            parse.add(strings);
        }

        List<String> query = prepareQueryStr(parse, false);
        addWordToListFromDataBase(limit, wordStructureMyVector, query);

        if (BaseWordProvider.taskid !=taskid){
            return null;//task被取消
        }

        // Prefix matches are added only when exact matches leave room, no phrase is being built,
        // and this is the top-level provider.
        if (limit>wordStructureMyVector.size()) {
            if (zaoCiHandler == null && isShowPinyin ) {
                List<String> queryPrefix = prepareQueryStr(parse, true);
                addWordToListFromDataBase(limit, wordStructureMyVector, queryPrefix);
            }
        }

        if (BaseWordProvider.taskid !=taskid){
            return null;//task被取消
        }
        Log.i("WatchTime ", "query words waste time : " + (System.currentTimeMillis() - startTime));

        // Uses <= so a list holding exactly limit words still gets the shorter-word fallbacks;
        // getShortWord stops adding once the list goes past limit.
        if (wordStructureMyVector.size()<=limit) {
            if (parse.size()>0) {
                if (BaseWordProvider.taskid !=taskid){
                    return null;//task被取消
                }
                wordStructureMyVector = getShortWord(limit, wordStructureMyVector, parse);
            }
        }

        if (BaseWordProvider.taskid !=taskid){
            return null;//task被取消
        }
        if(wordStructureMyVector.size()>0){
            if (!CoreHandler.getInstance().isInZaoCing()) {
                // Example: with three syllables in the first segmentation and a two-character top
                // candidate, a phrase covering all three is attempted. Nested providers always
                // try, which chains one piece after another.
                if (isShowPinyin && wordStructureMyVector.get(0).getContentWithHide().length() < parse.get(0).size()) {
                    tryToAddWordAutoCreate(wordStructureMyVector,0);
                } else if (!isShowPinyin) {
                    tryToAddWordAutoCreate(wordStructureMyVector,0);
                }
            }
        }

        if (BaseWordProvider.taskid !=taskid){
            return null;//task被取消
        }
        return wordStructureMyVector;
    }

    private Vector<WordStructure> getShortWord(int limit, Vector<WordStructure> wordStructureMyVector, List<List<String>> parse) {//把一个长的拼音串切短。
        //如果不是造词状态，那么只取第一种拼音切分，再依次截取前三、二、一个字查询

        if (!CoreHandler.getInstance().isInZaoCing()){
            List<String> strings = parse.get(0);
            parse.clear();
            parse.add(strings);
        }
        // cutTo keeps only segmentations strictly longer than the cut. With parse [[ni, hao]], the
        // three- and two-syllable cuts are both empty and only the one-syllable query [ni] runs.
        List<List<String>> parseCutTo3 = cutTo(parse,3);
        if(parseCutTo3.size()>0) {
            Vector<WordStructure> words = new Vector<>();
            List<String> query = prepareQueryStr(parseCutTo3, true);
            // This is the only step here that uses prefix matching, and it passes the full parse
            // along with the three-syllable queries.
            addWordToListFromDataBaseAndFlit(limit, words, query, parse);
            wordStructureMyVector.addAll(words);

            // Returns as soon as the list goes past limit, so longer cuts take precedence over
            // shorter ones.
            if (wordStructureMyVector.size() > limit) return wordStructureMyVector;
        }

        if (parseCutTo3.size()>0) {
            Vector<WordStructure> words = new Vector<>();
            List<String> query = prepareQueryStr(parseCutTo3, false);
            addWordToListFromDataBase(limit, words, query);
            wordStructureMyVector.addAll(words);

            if (wordStructureMyVector.size() > limit) return wordStructureMyVector;
        }

        List<List<String>> parseCutTo2 = cutTo(parse,2);
        if (parseCutTo2.size()>0){
            Vector<WordStructure> words = new Vector<>();
            List<String> query = prepareQueryStr(parseCutTo2, false);
            addWordToListFromDataBase(limit, words, query);
            wordStructureMyVector.addAll(words);

            if(wordStructureMyVector.size()>limit) return wordStructureMyVector;
        }

        List<List<String>> parseCutTo1 = cutTo(parse,1);
        if (parseCutTo1.size()>0){
            Vector<WordStructure> words = new Vector<>();
            List<String> query = prepareQueryStr(parseCutTo1, false);
            addWordToListFromDataBase(limit, words, query);

            wordStructureMyVector.addAll(words);
        }

        return  wordStructureMyVector;
    }

    /**
     * Runs on a nested provider with limit 1. It follows the same exact-then-shortened path as
     * prepareWord but has no cancellation checks or prefix queries. cnt_origin carries the number
     * of characters already used by earlier pieces.
     */
    protected List<WordStructure> getAutoCreateWord(int cnt_origin) {//除当前字或词以外的第一个候选
        Vector<WordStructure> wordStructureMyVector = new MyVector();

        List<List<String>> parse=parsePinyin(inputCode.toString());

        if (parse==null||(parse.size()==1&&parse.get(0).size()==0)) {
            return wordStructureMyVector;
        }

        if(!isShowPinyin){//只保留第一种拼音切分
            List<String> strings = parse.get(0);
            parse.clear();
            parse.add(strings);
        }

        List<String> query = prepareQueryStr(parse, false);
        addWordToListFromDataBase(1, wordStructureMyVector, query);
        // <= 1 lets a single exact hit still gain shorter candidates, which matters when no word
        // covers every syllable.
        if (wordStructureMyVector.size() <= 1) {
            if (parse.size() > 0) {
                wordStructureMyVector = getShortWord(1, wordStructureMyVector, parse);
            }
        }

        if (wordStructureMyVector.size()>0){
            tryToAddWordAutoCreate(wordStructureMyVector,cnt_origin);
        }

        return wordStructureMyVector;
    }
    /**
     * Builds one phrase piece by piece. The top-level provider hands the whole buffer to a nested
     * provider; a nested provider keeps its own first word and hands on only the pinyin left after
     * it. The recursion stops when no pinyin is left or a level finds no candidate.
     */
    protected void tryToAddWordAutoCreate(Vector<WordStructure> wordStructureMyVector,int cnt_origin) {
        int MAX_AUTOCREATE_LENGTH=30;
        WordStructure firstWord = wordStructureMyVector.get(0);
        WordStructure wordStructureToAdd = null;
        String pinyin = null;

        if (isShowPinyin){
            pinyin = inputCode.toString();
            wordStructureToAdd = null;
        }else{
            pinyin = getRestPinyinByWord(firstWord);
            wordStructureToAdd = firstWord;
        }

        // An empty remainder means the first word already covers the input, so no phrase is built.
        if (pinyin.length() > 0) {
            WjPinyinWordProvider wjPinyinWordProvider = new WjPinyinWordProvider(getContext());
            wjPinyinWordProvider.isShowPinyin=false;
            wjPinyinWordProvider.inputCode.append(pinyin);

            // Adds the length of the word kept at this level to cnt_origin, so deeper levels
            // receive the running character count.
            List<WordStructure> wordStructureList=wjPinyinWordProvider.getAutoCreateWord(wordStructureToAdd!=null?(cnt_origin+wordStructureToAdd.getContentWithHide().length()):cnt_origin);
            if (wordStructureList==null)return;

            if (wordStructureList.size() > 0) {
                ZaoCiHandler zaoCiHandler = new ZaoCiHandler(getContext());
                zaoCiHandler.setIsGenerateTraditionalCode(false);
                if(wordStructureToAdd!=null)zaoCiHandler.add(wordStructureToAdd);
                zaoCiHandler.add(wordStructureList.get(0));
                // Joins this level's first word, if one was kept, with the first result from the
                // deeper level; a null result leaves the list unchanged.
                WordStructure wordStructureToCreate = zaoCiHandler.getWordStructureToCreate();
                if (wordStructureToCreate==null)return;
                // Attaches the IUpdate so that choosing the phrase saves it and records its use.
                wordStructureToCreate.setiUpdate(getiUpdateForAutoCreateWord());
                // Blocks further keys in accept once the built phrase reaches 30 characters.
                isStopInput = wordStructureToCreate.getContentWithHide().length() >= MAX_AUTOCREATE_LENGTH;
                wordStructureMyVector.insertElementAt(wordStructureToCreate, 0);
            }
        }
    }
    @NonNull
    protected IUpdate getiUpdateForAutoCreateWord() {
        return new IUpdate() {
            @Override
            public void update(WordStructure wordStructure) {
                if (zaoCiHandler==null){
                    new ZaoCiHandler(getContext()).saveWordToBase(wordStructure, WjUserSQLhelper.getSingleDatabase(getContext()));
                }
                updateWordStruture(wordStructure, null);
            }
        };
    }

    /**
     * Removes the last syllable from every segmentation with more than one, changing the input
     * lists in place, and keeps unique results; [[xi, an], [xian]] gives [[xi]].
     */
    private static List<List<String>> cut(List<List<String>> parse) {
        List<List<String>> result=new ArrayList<>();
        for(int index=0;index<parse.size();index++){
            List<String> strings = parse.get(index);
            if(strings.size()>1){
                strings.remove(strings.size()-1);
                if(!isListContain(result,strings))result.add(strings);
            }
        }
        return result;
    }


    /**
     * Copies the first size syllables of each segmentation that is strictly longer and leaves the
     * input untouched. For example, [[ni, hao, a, b], [ni, ha, o, a, b]] with size 3 gives [[ni,
     * hao, a], [ni, ha, o]].
     */
    private static List<List<String>> cutTo(List<List<String>> parse,int size) {
        List<List<String>> result=new ArrayList<>();
        for(int index=0;index<parse.size();index++){
            List<String> strings = parse.get(index);
            if(strings.size()>size){
                List<String> subList = new ArrayList<String>(size);
                for(int i=0;i<size;i++){
                    subList.add(strings.get(i));
                }
                if(!isListContain(result,subList))result.add(subList);
            }
        }
        return result;
    }

    /**
     * Compares element by element, so duplicates are found by content rather than by identity.
     */
    private static boolean isListContain(List<List<String>> lists, List<String> candidate) {
        for (List<String> existing :lists){
            if (existing.size()!=candidate.size())continue;
            boolean isMatch=true;
            for (int index=0;index<existing.size();index++){
                if (!existing.get(index).equals(candidate.get(index))){
                    isMatch=false;
                    break;
                }
            }
            if (isMatch){
                return true;
            }
        }
        return false;
    }
    @Override
    public void removeInputBy(WordStructure word){
        // Any pick lifts the length block, because it removes input.
        hasShowStopInput = false;//恢复输入限制状态
        isStopInput = false;

        if (inputCode.length()==0)
            return;
        // Leftover pinyin replaces the buffer and the word is queued for ZaoCi. When nothing is
        // left, the buffer is emptied and the queued words plus this one are turned into a new
        // word.
        String pinyin = getRestPinyinByWord(word);
        if (pinyin.length()>0) {
            inputCode.setLength(0);
            inputCode.append(pinyin);
            addToZaoCi(word);
        }else {
            inputCode.setLength(0);
            zaoCi(word);
        }
    }

    @NonNull
    private synchronized String getRestPinyinByWord(WordStructure word) {
        String pinyin="";
        String[] wordSyllables = word.getPinyin().split("'");

        int index = getIndexFitWord(wordSyllables);

        if (index<parse.size()) {
            int consumedLength=0;
            for (int i=0;i<wordSyllables.length;i++){
                consumedLength+=parse.get(index).get(i).length();
            }
            String[] inputParts = inputCode.toString().split("'");
            int restStart=consumedLength;
            int partsLength=0;
            for (int i=0;i<inputParts.length;i++){
                partsLength+=inputParts[i].length();
                if (partsLength<=consumedLength){
                    restStart++;
                }
            }

            if (restStart<inputCode.length()) pinyin = inputCode.substring(restStart, inputCode.length());
        }
        return pinyin;
    }
    /**
     * A segmentation fits when any of its query forms has at least as many syllables as the word
     * and matches each of them. Returns parse.size() when none fits.
     */
    private int getIndexFitWord(String[] wordSyllables) {
        int index=0;
        for (index=0;index<parse.size();index++){
            List<List<String>> queryFormat = pinyinHandler.toQueryFormatForOne(parse.get(index));
            for (List<String> query :queryFormat){
                if (query.size()<wordSyllables.length) continue;
                boolean allMatch=true;
                for (int i=0;i<wordSyllables.length;i++){
                    if (!isMatch(query.get(i),wordSyllables[i])){
                        allMatch=false;
                        break;
                    }
                }
                if (allMatch){
                    return index;
                }
            }
        }
        return index;
    }

    /**
     * Lengths must be equal, and a '?' in the query matches any character; "a?c" matches "abc" but
     * not "abcd".
     */
    private boolean isMatch(String query, String code) {
        if (query.length()!=code.length()){

            return false;
        }
        for (int i=0;i<query.length();i++){
            if (query.charAt(i)=='?'){

            }else {
                if (query.charAt(i)!=code.charAt(i)){

                    return false;
                }
            }
        }
        return true;
    }
    /**
     * The handler is created lazily and kept across picks until zaoCi or clear.
     */
    void addToZaoCi(WordStructure wordStructureByCode){
        if (CoreHandler.getInstance().isInZaoCing())return;

        if (zaoCiHandler==null){
            zaoCiHandler = new ZaoCiHandler(context);
        }
        zaoCiHandler.add(wordStructureByCode);

    }
    void zaoCi(WordStructure wordStructureByCode){
        // Builds a word only when earlier picks were queued. A single pick that uses all the input
        // creates nothing.
        if (zaoCiHandler!=null){
            zaoCiHandler.add(wordStructureByCode);
            zaoCiHandler.createAndStop();
            zaoCiHandler=null;
        }
    }
    @Override
    public void clear() {
        // Also drops any phrase being assembled and lifts the length block.
        super.clear();
        zaoCiHandler=null;
        hasShowStopInput = false;
        isStopInput = false;
    }

    @Override
    protected ITipable getTipable(){
        // Captures the buffer now, so tips match the code the candidates were built from.
        final String code = inputCode.toString();
        return new ITipable() {
            @Override
            public String addTip(WordStructure word) {
                String content = word.getContentWithHide();
                // Only a single visible character with no hidden part gets a suffix; a code made
                // of one letter followed by ';' never does.
                if (word.getHideNumber()!=0||content.length()>1){
                    return content;
                }
                String yunCode = word.getPinyin();
                if (yunCode.length()==2) return content;
                yunCode = PinyinHandler.yunCodeTo3pinYunCode(yunCode);
                if (yunCode.length()==0) return content;

                if (code.length()==2&&code.substring(1,2).equals(";"))return content;
                boolean isJian=false;
                // For a one-letter code or a bare initial, the suffix is the whole one-letter
                // converted code or the first of two letters. For a two-character code, or an
                // initial plus one key, it is the second letter. For example, "b" with "xy" gives
                // content+"x" and "ba" gives content+"y".
                if (code.length()==1||code.equals("sh")||code.equals("zh")||code.equals("ch")){
                    isJian=true;
                }

                if (yunCode.length()==1&&isJian)
                    return content+yunCode;
                if (yunCode.length()==2&&isJian)
                    return content+yunCode.substring(0,1);
                if (yunCode.length()==2&&(code.length()==2||(code.length()==3&&(code.startsWith("sh")||code.startsWith("zh")||code.startsWith("ch")))))
                    return content+yunCode.substring(1,2);
                return content;
            }

            @Override
            public float changeLength(String content) {
                // A character followed by one tip letter, ';' or ',' counts as 1.7 instead of 2.
                if (content.length()==2&&content.substring(1,2).matches("[a-z;,]")){
                    return 1.7f;
                }
                return content.length();
            }

        };
    }

    /**
     * Builds at most one OR'd condition covering all distinct segmentations and turns it into ci
     * and/or zi SELECTs. Zi results use the traditional ordering when IMESet.isUsingTraditional is
     * on. Any exception is printed and whatever queries were already built are returned.
     */
    protected static List<String> prepareQueryStr(List<List<String>> parse,boolean isPrefix) {//isPrefix 为 true 时按拼音前缀匹配
        List<String> queries =new ArrayList<>();
        try {
            List<String> joinedPinyin = joinSegmentations(parse);
            List<String> conditions = toPinyinCondition(joinedPinyin,isPrefix);
            for (String condition :conditions){
                // toPinyinCondition ORs every segmentation into one clause, so this tests whether any
                // segmentation has more than one syllable. Such a clause goes to ci, and also to
                // zi if some segmentation is a single syllable.
                if (condition.contains("\'")){
                    queries.add(SELECT_FROM_CI +condition+ORDERBY);
                    for (List<String> segmentation:parse) {
                        if (segmentation.size()==1) {
                            queries.add(SELECT_FROM_ZI + condition + (IMESet.isUsingTraditional?ORDERBY_TRA:ORDERBY));
                            break;
                        }
                    }
                }else {
                    queries.add(SELECT_FROM_ZI + condition + ( IMESet.isUsingTraditional?ORDERBY_TRA:ORDERBY));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int index=0;index<queries.size();index++){
            Log.i("Debug",queries.get(index));
        }
        return queries;
    }

    synchronized List<List<String>> parsePinyin(String code) {
        // Stores the raw segmentation for getRestPinyinByWord. The board shows the first
        // segmentation converted to pinyin, or the raw code if that conversion is empty. A
        // trailing apostrophe is kept so the separator just typed stays visible.
        parse=pinyinHandler.Parse(code);
        String yuanTraditionPinyin = pinyinHandler.inputCodeToTraditionPinyin(parse.get(0));
        if (yuanTraditionPinyin.length()<=0){
            yuanTraditionPinyin=code;
        }
        if (code.endsWith("\'")){
            yuanTraditionPinyin+="\'";
        }

        if(CoreHandler.getInstance()!=null&&isShowPinyin)CoreHandler.getInstance().showPinyinBoard(yuanTraditionPinyin);

        return pinyinHandler.toQueryFormat(parse);
    }
    private static List<String> toPinyinCondition(List<String> pinyin,boolean isPrefix) {//拼成查询条件
        // Exact mode uses = unless the form contains '?', in which case it uses glob. Prefix mode
        // appends "'?*", so "ni" matches "ni'hao" but not "ni" itself. An empty input yields an
        // empty list.
        List<String> sql=new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        boolean needOr=false;
        for (String s:pinyin){
            if (needOr)sb.append( " or ");
            if (!isPrefix){
                if(s.contains("?")){
                    sb.append("pinyin glob \"" + s+"\" ");
                }else {
                    sb.append("pinyin =\"" + s+"\" ");
                }
            }else{
                sb.append("pinyin glob \"" + s+"\'?*\" ");
            }
            needOr=true;
        }
        if(sb.length()>0)sql.add(sb.toString());
        return sql;
    }
    /**
     * Joins each segmentation with apostrophes and drops repeats while keeping first-seen order.
     */
    private static List<String> joinSegmentations(List<List<String>> parse) {
        List<String> joined=new ArrayList<>(parse.size());
        for (List<String> strings :parse){
            StringBuilder sb = new StringBuilder();
            boolean needSeparator=false;
            for (String s:strings){
                if (needSeparator)sb.append("'");
                needSeparator=true;
                sb.append(s);
            }
            if (!joined.contains(sb.toString())) joined.add(sb.toString());
        }
        return joined;
    }
    /**
     * Raw segmentation from the last parsePinyin; written and read inside synchronized methods.
     */
    List<List<String>> parse;

    @Override
    String getTipAfterInputWord(WordStructure word) {
        String str = recentWord.getContentWithHide();
        String sql = "select * from zi where str = ?;";
        Cursor c = WjSQLhelper.getSingleDatabase(context).rawQuery(sql, new String[]{str});
        List<WordStructure> wordStructures = new ArrayList<>();
        while (c.moveToNext()){
            wordStructures.add(WordStructure.readFromCursor(c,false));
        }
        c.close();
        if (wordStructures.size()>1){
            StringBuilder tip=new StringBuilder(str+" ");
            for (WordStructure wordStructure:wordStructures ){
                tip.append(PinyinHandler.CodeTransformToPinyin(wordStructure.getPinyin())).append(" ");
            }
            return tip.toString();
        }
        return str+" "+PinyinHandler.CodeTransformToPinyin(recentWord.getPinyin().split("'"));
    }

    @Override
    public void onShown() {
        super.onShown();
        // A fresh handler each time the keyboard is shown discards any state the previous one
        // held.
        pinyinHandler=new PinyinHandler();
    }
}
