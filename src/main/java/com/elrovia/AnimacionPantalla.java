package com.elrovia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

//Clase para mostrar una pantalla con una animación y un texto
public class AnimacionPantalla
{
    int no_frames;
    float x;
    float y;
    float tx;
    float ty;
    int count;
    int frame;
    int w;
    int h;
    int textSize;
    String texto;
    int bucle;
    Bitmap[] bitmaps;

    public AnimacionPantalla(Bitmap[] bmps,float x_,float y_,int w_, int h_, String texto_,  int bbucle)
    {
        x = x_;
        y = y_;
        w = w_;
        h =  h_;
        // Integer division runs before the float store, so w_ = 725 gives tx = 72, not 72.5. The
        // text sits a tenth of the way in from the left and top.
        tx = w_ / 10;
        ty = h_ / 10;
        textSize = w / 10;
        texto  = texto_;
        bucle = bbucle;
        count = 0;
        frame = 0;
        bitmaps = bmps;
        no_frames = bmps.length;
    }

    /**
     * Leaves the shared paint white with this text size for whatever draws next.
     */
    void OnDraw(Canvas canvas, Paint paint)
    {
        //Dibuja el frame en el que está el sprite
        canvas.drawBitmap(bitmaps[frame], x, y, paint);

        //Dibuja el texto
        paint.setColor(Color.rgb(255, 255, 255));
        paint.setTextSize(textSize);
        canvas.drawText(texto, tx, ty, paint);
    }

    /**
     * Returns 1 only when the last frame has shown and bucle is 0. Otherwise it returns 0, and the
     * frames start again from 0.
     */
    int Animar()
    {
        //count es un contador que permite que sólo pase un frame cada 6 llamadas
        count++;

        // count goes back to 0 after reaching 6, so a frame changes every 6 calls. Four bitmaps
        // take 24 calls per loop.
        if(count > 5) {
            frame++;
            count = 0;
        }

        if(frame >= no_frames)
        {
            //Cuando se ha terminado el bucle inicia de nuevo el frame y count por si
            //el parámetro bucle indica que se repite
            frame = 0;
            count = 0;

            if(bucle ==0)
                return 1;
        }

        return 0;
    }
}
