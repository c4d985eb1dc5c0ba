/*
 * Wraps the stack of visited folder paths that FileAdapter pushes and pops.
 */
package app.model;

import java.util.Stack;

public class PathHistory {
    public Stack<String> paths;

    public PathHistory() {
        paths = new Stack();
    }
}
