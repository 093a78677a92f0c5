/*
 * Builds a graph over an input string to split it into pinyin syllables. Vertex i is the gap
 * before character i, and an edge from i to i+j carries the substring between them when
 * PinyinHandler accepts it. getPinYins finds paths from the first vertex to the last with both
 * AcyclicSP and AcyclicSP2 and returns their syllable lists.
 */
package com.android.inputmethod.wenjieime.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * AcyclicSP 需要DAG
 */

public class PinYinGraph extends Graph {
    public PinYinGraph(String src) {
        vertex_count = src.length() + 1;
        InitializeVertex();
        for (int i = 0; i < src.length(); i++) {
            // Tries substrings of 1 to 6 characters only. For "xian" at i = 0 these are x, xi, xia
            // and xian, and each is kept only if accepted as pinyin.
            for (int j = 1; src.length() >= i + j && j < 7; j++) {
                String s = src.substring(i, i + j);
                if (PinyinHandler.isValidPinYin(s)) {
                    Edge edge = AddEdge(vertex[i], vertex[i + j]);
                    edge.data = s;
                }
            }
        }
    }

    public List<List<String>> getPinYins() {
        boolean differs = false;
        //分别用AcyclicSP和AcyclicSP2求切分路径，两者不同时返回两种切分
        AcyclicSP acyclicSP = new AcyclicSP(this, 0);
        Stack<Edge> stack = acyclicSP.pathTo(this, vertex_count - 1);

        List<List<String>> lists = new ArrayList<>();
        List<String> first_list = getStrings(stack);
        lists.add(first_list);
        List<String> second_list = getStrings(new AcyclicSP2(this, 0).pathTo(this, vertex_count - 1));
        // Splits of different lengths are not compared, and only the first is returned.
        if (second_list.size() != first_list.size()) return lists;

        for (int i = 0; i < first_list.size(); i++) {
            if (!first_list.get(i).equals(second_list.get(i))) {
                differs = true;
                break;
            }
        }
        // The second list is added only when both have the same length and differ at some
        // position, so the result holds one or two splits.
        if (differs) {
            lists.add(second_list);
        }
        return lists;
    }

    private List<String> getStrings(Stack<Edge> stack) {
        List<String> strings = new ArrayList<>();
        while (!stack.empty()) {
            // Pops until the stack is empty, so it is consumed, and the syllables come out in pop
            // order.
            strings.add(stack.pop().data.toString());
        }
        return strings;
    }
}
