// Stand-in for LitePal's query builder (org.litepal), which no registry serves: collects a where
// clause with its arguments and an order, then runs them through org.litepal.crud.Storage.
package org.litepal;

import org.litepal.crud.Storage;

import java.util.Arrays;
import java.util.List;

public final class FluentQuery {
    private String where;
    private String[] args;
    private String order;

    FluentQuery() {}

    /** conditions[0] is the SQL where clause, the rest are its ? arguments. */
    public FluentQuery where(String... conditions) {
        if (conditions != null && conditions.length > 0) {
            where = conditions[0];
            args = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        return this;
    }

    public FluentQuery order(String order) {
        this.order = order;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return Storage.query(modelClass, where, args, order);
    }
}
