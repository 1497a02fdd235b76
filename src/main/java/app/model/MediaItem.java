/*
 * Plain holder for a media path and two counters, total and position, which both start at zero.
 */
package app.model;

public class MediaItem {
    public String path;
    public int total=0, position =0;

    public String getPath()
    {
        return path;
    }


    public void setPosition(int i)
    {

    }
    public int getPosition()
    {
        return position;
    }
}
