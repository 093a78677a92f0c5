/*
 * The same search with a step cost that falls as the start index and the data length grow.
 */
package com.android.inputmethod.wenjieime.model;

/**
 * 无环图动态规划
 */
public class AcyclicSP2 extends AcyclicSP{

    public AcyclicSP2(Graph g, int s) {
        super(g,s);
    }

    @Override
    double getWeight(Integer v, Object data) {
        // From vertex 2 at distance 5 over "ab": 5 + 100 - 4 = 101; a step adds a positive cost
        // only while index plus length stays below 100.
        return distTo[v] + 100 - (v + data.toString().length());
    }
}
