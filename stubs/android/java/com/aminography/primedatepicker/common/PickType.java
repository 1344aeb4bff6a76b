// Stand-in for com.aminography.primedatepicker.common.PickType (library com.aminography:primedatepicker),
// which no registry here serves. Only the pick type the app uses.
package com.aminography.primedatepicker.common;

public enum PickType {
    RANGE_START
}
