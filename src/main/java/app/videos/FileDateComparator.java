/*
 * Orders path strings by their files' last-modified times, oldest first. A missing file gets 0
 * from lastModified and so sorts before every existing file.
 */
package app.videos;

import java.io.File;
import java.util.Comparator;

public  class FileDateComparator implements Comparator{

    public FileDateComparator(VideoListFragment fragment) {
    }

    @Override
    public int compare(Object comp1, Object comp2) {
        String url1 = (String)comp1;
        String url2 = (String)comp2;
        long lastmod1 = new File(url1).lastModified();
        long lastmod2 = new File(url2).lastModified();
        long dif = lastmod1 - lastmod2;
         // Maps the difference to its sign, for example 5000 becomes 1, without casting the long
         // to int.
         return  (dif > 0) ? 1 : (dif == 0)? 0 : -1 ;
    }

}
