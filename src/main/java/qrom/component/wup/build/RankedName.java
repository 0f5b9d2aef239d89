/*
 * Holds a name together with an integer rank that ItemOrderComparator uses.
 */
package qrom.component.wup.build;

public final class RankedName {
    public String name;
    int rank;

    public RankedName(String s, int v) {
        name = s;
        rank = v;
    }
}
