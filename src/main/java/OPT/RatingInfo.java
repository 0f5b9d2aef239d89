/*
 * Holds a long count and a double average. writeTo always passes both to the stream as fields 0
 * and 1, and readFrom reads them back in that order through the setters. With no reference fields,
 * there are no null checks and no static cache. equals compares both values, and hashCode returns
 * 0 for every instance.
 */
package OPT;

public final class RatingInfo extends com.qq.taf.a.h implements Cloneable
{
    public long lRatingCount = 0L;
    public double dAverageRating = 0.0D;

    public final String className()
    {
        return "OPT.RatingInfo";
    }

    public final String fullClassName()
    {
        return "OPT.RatingInfo";
    }

    public RatingInfo()
    {
        // Re-stores the initializer values 0 and 0.0, which the fields already hold.
        setLRatingCount(lRatingCount);
        setDAverageRating(dAverageRating);
    }

    public RatingInfo(long lRatingCount, double dAverageRating)
    {
        setLRatingCount(lRatingCount);
        setDAverageRating(dAverageRating);
    }

    public final long getLRatingCount()
    {
        return lRatingCount;
    }

    public final void setLRatingCount(long lRatingCount)
    {
        this.lRatingCount = lRatingCount;
    }

    public final double getDAverageRating()
    {
        return dAverageRating;
    }

    public final void setDAverageRating(double dAverageRating)
    {
        this.dAverageRating = dAverageRating;
    }

    @Override
    public final boolean equals(Object o)
    {
    	boolean result = false;
    	if (o == null) {
    		return result;
    	}
        // A non-null argument of another type throws ClassCastException from this cast.
        RatingInfo ratinginfo = (RatingInfo)o;
        // The double is compared through the same i.a helper as the long rather than with ==.
        if(com.qq.taf.a.i.a(lRatingCount, ratinginfo.lRatingCount) && com.qq.taf.a.i.a(dAverageRating, ratinginfo.dAverageRating))
        {
        	result = true;
        }
        
        return result;
    }

    @Override
    public final int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    @Override
    public final Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            assert false;
        }
        return o;
    }

    @Override
    public final void writeTo(com.qq.taf.a.g iceoutputstream)
    {
        // Both fields are primitives, so there is nothing to skip: fields 0 and 1 are written on
        // every call.
        iceoutputstream.a(lRatingCount, 0);
        iceoutputstream.a(dAverageRating, 1);
    }


    @Override
    public final void readFrom(com.qq.taf.a.e iceinputstream)
    {
        // Each read passes the field's current value and its number, and the result goes through
        // the setter.
        setLRatingCount(iceinputstream.a(lRatingCount, 0, false));
        setDAverageRating(iceinputstream.a(dAverageRating, 1, false));
    }

    @Override
    public final void display(StringBuilder stringbuilder, int i)
    {
        com.qq.taf.a.c icedisplaystream = new com.qq.taf.a.c(stringbuilder, i);
        icedisplaystream.a(lRatingCount, "lRatingCount");
        icedisplaystream.a(dAverageRating, "dAverageRating");
    }
}
