/*
 * A Vector of WordStructure that refuses an element whose getContentWithHide text is already
 * present. add and insertElementAt record each accepted key in set, and addAll goes through add,
 * so it skips repeats too.
 */
package com.android.inputmethod.wenjieime.model;

import com.android.inputmethod.wenjieime.structure.WordStructure;

import java.util.Collection;
import java.util.HashSet;
import java.util.Vector;

public class MyVector extends Vector<WordStructure> {

    HashSet<String> set = new HashSet<>();

    @Override
    public synchronized boolean add(WordStructure o) {
        if (set.contains(o.getContentWithHide())) return false;
        set.add(o.getContentWithHide());
        return super.add(o);
    }

    /**
     * Returns true even when every element was a repeat and nothing was added.
     */
    @Override
    public synchronized boolean addAll(Collection<? extends WordStructure> c) {
        for (WordStructure x : c) {
            add(x);
        }
        return true;
    }

    @Override
    public synchronized void insertElementAt(WordStructure obj, int index) {
        if (set.contains(obj.getContentWithHide())) return;
        set.add(obj.getContentWithHide());
        super.insertElementAt(obj, index);
    }
}
