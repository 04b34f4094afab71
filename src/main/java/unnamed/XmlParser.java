package unnamed;

/**
 * Reads elements, attributes and text; declarations and comments are skipped, and entities are not
 * decoded.
 */
public final class XmlParser {
    private String xml;
    private int pos;

    /**
     * Returns a node with no name whose children are the document's top elements.
     */
    public final XmlNode parse(String xml) {
        this.xml = xml;
        this.pos = 0;
        XmlNode root = new XmlNode();
        parseContents(root);
        return root;
    }

    // Reads text and elements into node up to its end tag, or to the end of the document
    private void parseContents(XmlNode node) {
        while (this.pos < this.xml.length()) {
            int start = this.xml.indexOf('<', this.pos);
            if (start < 0) {
                start = this.xml.length();
            }
            String text = this.xml.substring(this.pos, start).trim();
            if (text.length() > 0) {
                XmlNode textNode = new XmlNode();
                textNode.value = text;
                addChild(node, textNode);
            }
            // With no '<' left, the rest was text, and the document ends here.
            if (start == this.xml.length()) {
                this.pos = start;
                return;
            }

            int end = this.xml.indexOf('>', start);
            // The tag runs from its '<' to the first '>' after it.
            this.pos = end + 1;
            char kind = this.xml.charAt(start + 1);
            // An end tag closes the current node, and its name is not compared with the open
            // element.
            if (kind == '/') {
                return;
            } else if (kind == '?' || kind == '!') {
                // Declarations and comments are dropped with no node.
                continue;
            }

            // "<a/>" has no content: no contents are read for it, and the '/' is cut from the tag
            // text.
            boolean empty = this.xml.charAt(end - 1) == '/';
            XmlNode element = parseTag(this.xml.substring(start + 1, empty ? end - 1 : end));
            addChild(node, element);
            if (!empty) {
                parseContents(element);
            }
        }
    }

    // "name a=\"1\" b='2'" gives the element with its attributes
    private static XmlNode parseTag(String tag) {
        XmlNode element = new XmlNode();
        tag = tag.trim();
        int i = 0;
        // The name runs to the first space or control character.
        while (i < tag.length() && tag.charAt(i) > ' ') {
            ++i;
        }
        element.name = tag.substring(0, i);

        int equals;
        while ((equals = tag.indexOf('=', i)) >= 0) {
            String key = tag.substring(i, equals).trim();
            int open = equals + 1;
            // Skips to the opening quote, which may be either kind; the value closes at the same
            // kind.
            while (tag.charAt(open) != '"' && tag.charAt(open) != '\'') {
                ++open;
            }
            int close = tag.indexOf(tag.charAt(open), open + 1);
            element.attributes.put(key, tag.substring(open + 1, close));
            // The next key starts after the closing quote.
            i = close + 1;
        }
        return element;
    }

    private static void addChild(XmlNode parent, XmlNode child) {
        // Appends, so children keep document order.
        parent.contents.insert(child, parent.contents.size());
    }
}
