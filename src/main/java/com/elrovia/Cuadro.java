package com.elrovia;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

//Clase encargada de definir cada uno de los cuadros que forman parte del tablero
public class Cuadro
{
    float x;
    float y;
    int i;
    int j;
    int r;
    int g;
    int b;
    float w;
    float h;
    float intervalo;

    boolean ocupado = false;
    boolean seleccionado = false;

    public Cuadro(float x_, float y_, float intervalo_, int row_, int column_, int colorRed_
            , int colorGreen_, int colorBlue_)
    {
        x = x_;
        y = y_;
        i = row_;
        j = column_;
        r = colorRed_;
        g = colorGreen_;
        b = colorBlue_;
        intervalo = intervalo_;
        // The square is intervalo on each side. i is the row and j the column.
        w = intervalo;
        h = intervalo;
    }

    //OnDraw de la clase cuadro
    public void OnDraw(Canvas canvas, Paint paint)
    {
        //Dibuja el contorno de un rectángulo con el color del cuadro
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(this.r, this.g, this.b));
        // The stroke is a thirtieth of the side, so 3 px for a side of 90. The paint stays in
        // STROKE style afterwards, which affects later fills that share it.
        paint.setStrokeWidth(this.w /30);
        canvas.drawRect(x,y,x+intervalo,y+intervalo,paint);
    }
}
