/*
 * Finds lowest-cost paths from one source vertex in a Graph by relaxing each vertex's outgoing
 * edges once, in index order. The edge cost comes from getWeight, which subclasses replace. pathTo
 * then walks the recorded edges back from a target.
 */
package com.android.inputmethod.wenjieime.model;

import java.util.Stack;

/**
 * 无环图动态规划
 */
public class AcyclicSP {

    /**
     * edgeTo[w] is the last edge that lowered distTo[w]; it is null for the source and for
     * unreached vertices.
     */
    Graph.Edge[] edgeTo;
    // distance of shortest s->v path
    protected double[] distTo;

    public AcyclicSP(Graph g, int s) {

        edgeTo = new Graph.Edge[g.getVertexes().length];
        distTo = new double[g.getVertexes().length];

        for (int i = 0; i < g.getVertexes().length; i++)
            distTo[i] = Integer.MAX_VALUE;
        distTo[s] = 0.0;
        // One pass in index order is enough only when every edge leads from a lower index to a
        // higher one, so each vertex is final before its edges are relaxed.
        for (int i = 0; i < distTo.length; i++) {
            relax(g, i);
        }
    }

    private void relax(Graph g, Integer v) {
        for (Graph.Edge e : g.adjEdge(v)) {
            int w = g.getIndex(e.to);
            double weight = getWeight(v, e.data);
            if (distTo[w] > weight) {
                distTo[w] = weight;
                edgeTo[w] = e;
            }
        }
    }

    /**
     * The cost through an edge is the distance so far, plus the edge's start index, plus the
     * length of the edge data's text. From vertex 2 at distance 5 over data "ab": 5 + 2 + 2 = 9.
     */
    double getWeight(Integer v, Object data) {
        return distTo[v] + (v + data.toString().length());
    }

    /**
     * Pushes edges from the target back to a vertex with no recorded edge, so popping gives them
     * from the source onward. The stack is empty for the source itself or for an unreached vertex.
     */
    public Stack<Graph.Edge> pathTo(Graph g, int v) {
        Stack<Graph.Edge> path = new Stack<Graph.Edge>();
        for (Graph.Edge e = edgeTo[v]; e != null; e = edgeTo[g.getIndex(e.from)]) {
            path.push(e);
        }
        return path;
    }
}
