/*
 * Static helpers for 2D transforms held as 3x3 homogeneous matrices: builders for identity,
 * translation, rotation and uniform scale, plus matrix-matrix and matrix-vector products. Each
 * builder starts from a new identity matrix, so a caller may change the result. A point (x, y) is
 * mapped by multiplying a composed matrix with {x, y, 1}.
 */
package DorvoVel;

public class MathUtil {

	public static double[][] identityMatrix() {
		return new double[][] {
			{1,0,0},
			{0,1,0},
			{0,0,1}};
	}
	
    public static double normaliseAngle(double a) {
    	//a = -180 .. 180.
    	return ((a + 180) % 360 + 360) % 360 - 180;
    }
	
	public static double clamp(double n, double min, double max) {
		return Math.max(min, Math.min(max, n));
	}	
	
	 public static double[][] multiply(double[][] A, double[][] B) {
		// This is a fixed 3x3 product; only the first three rows and columns of A and B are read.
		double[][] matrix = new double[3][3];
	    for (int i = 0; i < 3; i++){
	        for (int j = 0; j < 3; j++){
	            matrix[i][j] = 0;
	            for (int k = 0; k < 3; k++) {
	                matrix[i][j] += A[i][k] * B[k][j];
	            }
	        }
	    }
	    return matrix;
	}
	 
	// A 3x3 matrix times a 3 vector. c = A * b
	public static double[] multiply(double[][] A, double[] b) {
	    double c[] = new double[3];
	    for (int i = 0; i < 3; i++) {
	        c[i] = 0;
	        for (int j = 0; j < 3; j++) {
	            c[i] += A[i][j] * b[j];
	        }
	    }
	    return c;
	}
	    
	
	public static double[][] translationMatrix(double v[]) {

		double matrix[][] = identityMatrix();
		
		matrix[0][2] += v[0];
		matrix[1][2] += v[1];
	
		return matrix;
	}
	
	public static double[][] rotationMatrix(double rotation_degrees) {

		double matrix[][] = identityMatrix();
		
		double deg = Math.toRadians(rotation_degrees);
		

		// Counter-clockwise rotation about the origin in the xy-plane; the third row and column
		// stay as in the identity.
		matrix[0][0] = Math.cos(deg);
		matrix[0][1] = -Math.sin(deg);
		matrix[1][0] = Math.sin(deg);
		matrix[1][1] = Math.cos(deg);
		
		return matrix;
	}
	
	public static double[][] scaleMatrix(double factor) {

		double matrix[][] = identityMatrix();
		
		matrix[0][0] *= factor;
		matrix[1][1] *= factor;
		
		return matrix;
	}
	
	
	
	public static void printMatrix(double[][] m) {
		for (int i = 0; i < m.length; i++) {
			// The inner bound also uses m.length, so the matrix is treated as square.
			for (int j = 0; j < m.length; j++) {
				System.out.format("%.2f ", m[i][j]);
			}
			System.out.print("\n");
		}
		System.out.print("\n");
	}

}
