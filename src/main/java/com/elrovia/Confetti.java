/*
 * Keeps a list of coloured dots scattered over a w by h area and draws them. Iniciar fills the
 * list, OnDraw paints each dot as a circle, and Animar passes the call on to every dot and returns
 * 0.
 */
package com.elrovia;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;
import java.util.Vector;

public class Confetti
{
    public class Particula
    {
        float x;
        float y;
        float r;
        int red;
        int green;
        int blue;

        public Particula(int w,int h)
        {
            Random generator = new Random();

            // Positions are drawn uniformly from 0 to w-1 and 0 to h-1; nextInt throws if w or h
            // is not positive.
            x = generator.nextInt(w);
            y = generator.nextInt(h);
            // Integer division runs before the float store: w = 720 gives a radius of 7, and any w
            // under 100 gives 0.
            r = w/100;

            // nextInt(255) yields 0 to 254, so a channel never reaches 255.
            red = generator.nextInt(255);
            green = generator.nextInt(255);
            blue = generator.nextInt(255);
        }

        public void OnDraw(Canvas canvas, Paint paint)
        {
            paint.setColor(Color.rgb(red, green, blue));
            canvas.drawCircle(x, y, r, paint);
        }

        public void Animar()
        {
        }
    }

    Vector<Particula> particulas;
    int w;
    int h;
    int no_particulas = 100;

    public Confetti(int w_,int h_)
    {
        particulas = new Vector();
        w = w_;
        h = h_;
    }

    public void Iniciar()
    {
        // Each call appends no_particulas more dots without clearing the list, so a second call
        // leaves 200 in it.
        for(int i=0; i<no_particulas; i++)
        {
            particulas.add(new Particula (w,h));
        }
    }

    public void OnDraw(Canvas canvas, Paint paint)
    {
        for(int i=0; i< particulas.size(); i++)
            particulas.get(i).OnDraw(canvas,paint);
    }

    public int Animar()
    {
        for(int i=0; i< particulas.size(); i++)
            particulas.get(i).Animar();

        return 0;
    }
}
