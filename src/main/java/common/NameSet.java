package common;

import java.util.LinkedHashSet;

/**
 * A set of names that keeps the order they were added in.
 */
public class NameSet extends LinkedHashSet<String> {
}
