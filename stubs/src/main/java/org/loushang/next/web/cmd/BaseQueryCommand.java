package org.loushang.next.web.cmd;

import org.loushang.next.data.DataSet;
import org.loushang.next.data.ParameterSet;

/**
 * Stand-in for the platform's query command: CommandServlet hands it the request's parameters as
 * a parameter set and answers with the data set the called method returns.
 */
public class BaseQueryCommand {
    private ParameterSet parameterSet = new ParameterSet();

    public ParameterSet getParameterSet() {
        return parameterSet;
    }

    public void setParameterSet(ParameterSet parameterSet) {
        this.parameterSet = parameterSet;
    }

    /** The query a command runs when no method is named; a command that has one overrides it. */
    public DataSet execute() {
        throw new UnsupportedOperationException(getClass().getName() + " has no default query");
    }
}
