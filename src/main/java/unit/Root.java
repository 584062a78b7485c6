package unit;

class Root extends Root_unit {
	
}
