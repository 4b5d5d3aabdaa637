package com.elrovia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

//Clase componente que forma parte de las gemas
public class Componente
{
    //Posición inicial
    float x_inicial;
    float y_inicial;

    //Posición actual
    float x;
    float y;
    float alfa;

    //COordendas del punto sobre el que rota la figura
    float desx;
    float desy;

    //Incremento del ángulo en cada actualización
    float incremento_alfa;

    //Imagen a pintar
    Bitmap bitmap;

    //Array para almacenar los componentes hijos en caso de que tipo sea 1
    Componente[] componentes;

    //Número de componentes hijos
    int no_componentes;

    //Matriz que define el desplazamiento, la escala y la rotación que se aplica a la imagen
    Matrix position;

    //Constructor
    //n_componente: fila de datos que describe este componente
    public Componente(int n_componente,float[][] datos, Bitmap[] b)
    {
        //Inicializamos el vector de componentes.
        no_componentes  =0;

        //Definimos la matriz
        position = new Matrix();

        //Inicilizamos la posición
        x_inicial = x = datos[n_componente][0];
        // Row columns: 0,1 position; 2,3 rotation pivot; 4 index into b; 5 type (1 means it has
        // children); 6 first child row; 7 child count; 9 angle step per Update.
        y_inicial = y = datos[n_componente][1];
        desx = datos[n_componente][2];
        desy = datos[n_componente][3];
        incremento_alfa = datos[n_componente][9];

        // A zero translation leaves position as identity. Until the first Update, Paint draws the
        // bitmap at the canvas origin.
        position.postTranslate(0.0F, 0.0F);

        //Ponemos el bitmap
        int tipo = (int)datos[n_componente][5];
        bitmap = b[(int)datos[n_componente][4]];

        //Si tiene hijos inicializamos el vector de componentes.
        if(tipo == 1)
        {
            // The children are rows comp_ini to comp_ini+desplazamiento-1. For example, 6 = 4 and
            // 7 = 3 build rows 4, 5 and 6. A row listing itself or an ancestor as a child recurses
            // without end.
            int desplazamiento = (int)datos[n_componente][7];
            int comp_ini = (int)datos[n_componente][6];

            //se generan los componentes hijos
            componentes = new Componente[desplazamiento];
            // The array is sized to the child count, so no_componentes ends equal to
            // desplazamiento.
            for(int i = comp_ini; i< (comp_ini+desplazamiento); i++)
            {
                componentes[no_componentes] = new Componente(i,datos,b);
                no_componentes++;
            }
        }
    }

    //OnDraw del componente
    public void Paint(Canvas canvas, Paint paint)
    {
        //Pintamos la imagen
        canvas.drawBitmap(bitmap, position, paint);

        //Si tiene hijos los pintamos recursivamente
        for(int i=0; i< no_componentes; i++)
        {
            // Children are drawn after the parent, so they appear on top of it.
            componentes[i].Paint(canvas,paint);
        }
    }

    //Animar del componente
    public void Update(Matrix position_padre)
    {
        //Creamos la nueva matriz
        Matrix new_position = new Matrix();

        //Rotamos la imagen según los datos definidos en su inicialización
        new_position.postRotate(alfa,desx,desy);
        // The order matters. The image rotates about its own pivot, then moves to (x, y), then
        // takes the parent's matrix. Children get new_position, so they follow this component's
        // rotation as well as the parent's.
        new_position.postTranslate(x, y);
        //Le sumamos la transformación del padre
        new_position.postConcat(position_padre);
        // alfa grows only after the matrix is built, so the first Update draws at angle 0.
        position.set(new_position);

        //Incrementamos el ángulo
        alfa += incremento_alfa;

        //Actualizamos los hijos
        for(int i=0; i< no_componentes; i++)
        {
            componentes[i].Update(new_position);
        }

    }
}
