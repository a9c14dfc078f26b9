// Stand-in for the Alibaba MTL log SDK (com.alibaba.mtl.log): the names of the fields of a log
// record.
package com.alibaba.mtl.log.model;

public enum LogField {
    EVENTID,
    ARG3
}
