/*
 * Provides DatePair, the key that program grouping uses to file items into day groups. A null end
 * stands for a single day, and two dates stand for a span; equals and hashCode use both dates, so
 * matching pairs reach the same map entry.
 */
package com.priverix.sportlinked.program.logic;

import java.time.LocalDate;
import java.util.Objects;

public class ProgramItemGroupingKey {
    public static class DatePair implements Comparable<DatePair> {
        public final LocalDate start;
        public final LocalDate end;

        public DatePair(LocalDate start, LocalDate end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            DatePair datePair = (DatePair) o;
            return Objects.equals(start, datePair.start) && Objects.equals(end, datePair.end);
        }

        @Override
        public int hashCode() {
            return Objects.hash(start, end);
        }

        /**
         * Orders by start, then puts a null end before any set end, so a single-day group sorts
         * ahead of spans starting that day. Start must not be null.
         */
        @Override
        public int compareTo(DatePair other) {
            int result = this.start.compareTo(other.start);

            if (result != 0) {
                return result;
            } else if (this.end == null && other.end == null) {
                return 0;
            } else if (this.end == null) { // Null before non null
                return -1;
            } else if (other.end == null) { // Non null right after null
                return 1;
            } else {
                return this.end.compareTo(other.end);
            }
        }
    }
}
