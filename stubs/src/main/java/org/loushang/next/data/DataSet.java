package org.loushang.next.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform's data set: the records of one page and the total count.
 */
public class DataSet {
    private List<Record> records = new ArrayList<Record>();
    private int totalCount;

    public void addRecord(Record record) {
        records.add(record);
    }

    public Record getRecord(int index) {
        return records.get(index);
    }

    public List<Record> getRecords() {
        return records;
    }

    public int getCount() {
        return records.size();
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
