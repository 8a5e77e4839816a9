package labels;

// A dotted tree label (root, root.child, ...), as in an object-identifier table.
public class Label {

    private final String id;

    public Label(String id) {
        this.id = id;
    }

    public Label child(String branch) {
        // Adds one dotted level: root gives root.child. This label stays unchanged.
        return new Label(id + "." + branch);
    }
}
