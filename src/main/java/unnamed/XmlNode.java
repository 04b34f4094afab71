package unnamed;

import java.util.Hashtable;

/**
 * An element with its attributes and child nodes; text inside an element is a child node with no
 * name whose value holds it.
 */
public final class XmlNode {
    public String name;
    public Hashtable attributes = new Hashtable();
    public ListStore contents = new ListStore();
    public String value;

    /**
     * The n-th direct child of that name, counting from 1; n is counted down as children are
     * passed.
     */
    public final XmlNode getChild(String name, int[] n) {
        for (int i = 0; i < this.contents.size(); ++i) {
            XmlNode child = (XmlNode) this.contents.get(i);
            // n is shared with the caller, so after a miss it tells how many matches were still
            // needed. An n[0] of 0 or less never matches.
            if (name.equals(child.name) && --n[0] == 0) {
                return child;
            }
        }
        return null;
    }

    /**
     * The n-th node of that name below this one, depth first.
     */
    public final XmlNode findNode(String name, int[] n) {
        for (int i = 0; i < this.contents.size(); ++i) {
            XmlNode child = (XmlNode) this.contents.get(i);
            if (name.equals(child.name) && --n[0] == 0) {
                return child;
            }
            // The count carries across subtrees, so nodes are counted in document order: a node,
            // then its descendants, then its later siblings.
            XmlNode found = child.findNode(name, n);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
