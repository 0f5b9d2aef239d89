package com.tencent.dcloud.phoneManage;

import java.util.List;

/**
 * Selection "column IN (id, ...)" over row ids (numbers read from the providers, written as
 * numbers).
 */
final class IdSelection {
    private IdSelection() {
    }

    static String buildInClause(String column, List ids) {
        StringBuilder sb = new StringBuilder(column).append(" IN (");
        for (int i = 0; i < ids.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(((Number) ids.get(i)).longValue());
        }
        return sb.append(')').toString();
    }
}
