/*
 * Plain holder of a position and a list of string options.
 */
package telbetix.youquge.reader.model;

import java.util.List;

public class GuessAddModel {
    public int pos;
    public List<String> options;
}
