package com.tortemex.discovery.sync;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins parenthesized conditions with AND and keeps the "?" arguments in the same order. Example:
 * "a = ?" then "b = ?" gives "(a = ?) AND (b = ?)".
 */
class SelectionBuilder {
	
	public final StringBuilder selection = new StringBuilder();
    public final List<String> selectionArgs = new ArrayList<String>();
    
    public String getSelection() {
        return selection.toString();
    }
    
    /** Adds a selection argument */
    public <T> void addArg(T comparisonValue) {
        // comparisonValue must not be null, since toString is called on it.
        selectionArgs.add(comparisonValue.toString());
    }
    
    /** Append an arbitrary SQL expression */
    public <T> void addCondition(String condition, T comparisonValue) {
        // A null or empty condition adds nothing, and its value is dropped as well.
        if (condition != null) {
            if (condition.isEmpty()) {
                return;
            }

            if (selection.length() != 0) {
                selection.append(" AND ");
            }

            selection.append("(");
            selection.append(condition);
            selection.append(")");
            
            // A null value adds the condition with no argument, so such a condition should carry
            // no "?". An array (a caller's where-arguments) adds each of its values in order.
            if (comparisonValue instanceof Object[]) {
                for (Object value : (Object[]) comparisonValue) {
                    selectionArgs.add(value.toString());
                }
            } else if (comparisonValue != null) {
                selectionArgs.add(comparisonValue.toString());
            }
        }
    }

    public String[] getSelectionArgs() {
        String[] result = new String[selectionArgs.size()];
        return selectionArgs.toArray(result);
    }
	
}
