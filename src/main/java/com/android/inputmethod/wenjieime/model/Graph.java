/*
 * A directed graph whose vertices sit in an array. Each edge is stored three ways: in the start
 * vertex's outgoing list, in the end vertex's incoming list, and in a global list in insertion
 * order. Subclasses set vertex_count, call InitializeVertex, then add edges with AddEdge. The
 * search classes read the graph through adjEdge and getIndex.
 */
package com.android.inputmethod.wenjieime.model;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Graph {

    public class Vertex {
        /**
         * When InitializeVertex makes the vertex, this equals its array position, which getIndex
         * relies on.
         */
        public int id;

        public Vertex(int id) {
            this.id = id;
        }

        public List<Edge> from = new ArrayList<>();
        public List<Edge> to = new ArrayList<>();

        public Object data = null;

        public String ToString() {
            return data.toString();
        }
    }

    public class Edge {
        public Vertex from;
        public Vertex to;
        public Object data;

        public Edge(Vertex from, Vertex to) {
            this.from = from;
            this.to = to;
            this.data = null;
        }
    }



    /**
     * Null until InitializeVertex runs.
     */
    protected Vertex [] vertex;

    protected LinkedList<Edge> edges = new LinkedList<>();

    protected int vertex_count = 0;
    protected int edge_count = 0;

    public int getVertexCount() {
        return vertex_count;
    }

    public int getEdgeCount() {
        return edge_count;
    }

    protected void InitializeVertex() {
        // Must run after vertex_count is set; it builds a new array with ids 0 to vertex_count -
        // 1.
        vertex = new Vertex[vertex_count];
        for(int i = 0; i < vertex_count; i++) {
            vertex[i] = new Vertex(i);
        }
    }

    /**
     * Duplicates are not checked: adding the same pair twice gives two parallel edges, and both
     * are counted.
     */
    protected Edge AddEdge(Vertex from, Vertex to) {
        Edge edge = new Edge(from,to);
        from.to.add(edge);
        to.from.add(edge);
        edge_count++;
        edges.addLast(edge);
        return edge;
    }

    /**
     * Returns the vertex's own list, so changes to it change the graph.
     */
    public List<Edge> adjEdge(int s) {
        return vertex[s].to;
    }

    /**
     * Builds a new list of end indexes on each call.
     */
    public List<Integer> adj(int s) {
        List<Integer> adj = new ArrayList<>();
        for (Edge edge:vertex[s].to) {
            adj.add(getIndex(edge.to));
        }
        return adj;
    }

    public int getIndex(Vertex v) {
        return v.id;
    }


    public Vertex[] getVertexes() {
        return vertex;
    }

    public LinkedList<Edge> getEdges() {
        return edges;
    }
}
