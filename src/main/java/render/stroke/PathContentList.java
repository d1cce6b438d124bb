package render.stroke;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

import render.stroke.u_2;

public class PathContentList
{
    private final List<u_2> contents = new ArrayList<>();

    void addTrimPath(u_2 trimPath)
    {
        contents.add(trimPath);
    }

    public void trimPath(Path path)
    {
        for (int i = contents.size() - 1; i >= 0; i--)
        {
            z.l_2.b(path, contents.get(i));
        }
    }
}
