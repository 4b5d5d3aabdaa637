package com.elrovia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

//Clase encargada de mostrar los créditos del juego.
public class Creditos
{
    //Coordenadas iniciales del texto
    float tx;
    float ty;
    int iy;

    //String
    String programacion;
    String gemas;
    String gemas1;
    String fondos;
    String musica0;
    String musica1;
    String musica11;
    String musica2;
    String musica3;

    //Idioma
    int lang;
    int en = 1;

    //Recursos necesarios para dibujar
    Bitmap fondo;
    int w;
    int h;

    //Constructor: inicializa el fondo, el tamaño y los textos
    public Creditos(Bitmap fondo_, int w_, int h_, int lang_)
    {
        //Inicializa el idioma
        lang = lang_;

        //Carga el fondo
        fondo = fondo_;
        // The text and touch positions are all derived from w and h, so the bitmap is expected to
        // match that size.
        w = w_;
        h = h_;

        programacion = "Programming: ";
        gemas = "Gems: Ana Ruiz";
        gemas1 = "   (www.gamedevmarket.net)";
        fondos = "Backgrounds: ";
        musica0 = "Music:";
        musica1 = "   http://www.bensound.com";
        musica2 = "   http://www.soundofpicture.com";
        musica3 = "   https://freepd.com ";
    }


    //Renderizado del componente
    public void OnDraw(Canvas canvas, Paint paint)
    {
        //Dibuja la imagen de fondo
        canvas.drawBitmap(fondo, 0, 0, paint);

        //Calculamos las coordenadas en las que queremos que empiece el texto
        tx = w / 10;
        // Integer division runs first. The top margin uses the width, not the height.
        // With w = 720, x is 72, the first line is at 90, the spacing is 90, and the ninth line is
        // at 810.
        ty = w / 8;

        //Calculamos el multiplicador del espaciado entre líneas
        iy = w / 8;

        //Ponemos el tamaño de letra
        paint.setTextSize(w / 18);
        // The text size is w/18, so 40 for w = 720. The colour and size stay on the shared paint
        // after this call.
        paint.setColor(Color.RED);

        //Dibujamos los textos
        canvas.drawText(programacion, tx, ty, paint);
        ty += iy;
        canvas.drawText("\tdeveloper@mail.example", tx, ty, paint);
        ty += iy;
        canvas.drawText(gemas, tx, ty, paint);
        ty += iy;
        canvas.drawText(fondos, tx, ty, paint);
        ty += iy;
        canvas.drawText("\tdeveloper@mail.example", tx, ty, paint);
        ty += iy;
        canvas.drawText(musica0, tx, ty, paint);
        ty += iy;
        canvas.drawText(musica1, tx, ty, paint);
        ty += iy;
        canvas.drawText(musica2, tx, ty, paint);
        ty += iy;
        canvas.drawText(musica3, tx, ty, paint);

        //Imprimimos el botón para volver
        paint.setTextSize(w / 8);
        // The button baseline is at h - h/8, and the touch zone starts higher, at h - h/6. With h
        // = 1280 the baseline is at 1120 and touches below 1066 count. Any x above 0 counts.
        ty = h - (h / 8);

        if(lang == en)
    	    canvas.drawText("<<  BACK",tx+(tx/7), ty, paint);
        else
        	canvas.drawText("<< VOLVER",tx+(tx/7), ty, paint);

    }

    //Método llamado al tocar la pantalla
    public int OnTouch(int x, int y)
    {
        //Si se ha presionado en la zona del botón para salir
        if(x>0 && y>h-(h/6))
            return 1;

        return 0;
    }

   int Animar()
   {
        return 0;
   }

    public int OnUnTouch()
    {
        // Always returns 1, and Animar always returns 0.
        return 1;
    }
}
