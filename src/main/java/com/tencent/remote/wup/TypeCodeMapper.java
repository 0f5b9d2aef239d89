/*
 * Translates integer type codes through a fixed table, where 4 to 9 become 0 to 5, 1 becomes 6,
 * and 10 and 11 become 7 and 8.
 */
package com.tencent.remote.wup;

public final class TypeCodeMapper
{
    public static int convertType(int type)
    {
        switch (type)
        {
        case 4: // '\004'
            return 0;

        case 5: // '\005'
            return 1;

        case 6: // '\006'
            return 2;

        case 7: // '\007'
            return 3;

        case 8: // '\b'
            return 4;

        case 9: // '\t'
            return 5;

        case 1: // '\001'
            return 6;

        case 10: // '\n'
            return 7;

        case 11: // '\013'
            return 8;
        }
        // Any code not in the table, such as 0, 2, 3 or a negative, leaves the switch and lands
        // here.
        return 99;
    }
}
